/*
 * Bundles a patron's integer id and patronType with homeLibraryCode and lists of Addresse values,
 * barcodes, emails, names and uniqueIds.
 */
package uk.ac.mitedor.myliverpool.library.repo.remote.model

data class PatronInfo(
    val addresses: List<Addresse>,
    val barcodes: List<String>,
    val emails: List<String>,
    val homeLibraryCode: String,
    val id: Int,
    val names: List<String>,
    val patronType: Int,
    val uniqueIds: List<String>
)
