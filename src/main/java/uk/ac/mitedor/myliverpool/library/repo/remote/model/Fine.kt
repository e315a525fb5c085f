/*
 * Splits one item's fine into a charge, two fees and the amount already paid, all as doubles.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class Fine(
    val item: String,
    val itemCharge: Double,
    val processingFee: Double,
    val billingFee: Double,
    val paidAmount: Double
)
