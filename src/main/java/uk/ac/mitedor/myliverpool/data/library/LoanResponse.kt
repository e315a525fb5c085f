/*
 * Gson reads a loan list and a total count; itemLoan is null when "item_loan" is missing.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

data class LoanResponse(
    @SerializedName("item_loan")
    val itemLoan: List<ItemLoan>?,
    @SerializedName("total_record_count")
    val totalRecordCount: Int
)
