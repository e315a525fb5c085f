/*
 * Describes one loan record that Gson builds from JSON, with each property bound to its snake_case
 * key through @SerializedName. Nested objects such as the circulation desk, item policy, library
 * and location code become their own classes. Loan, due and renew dates stay as raw strings and
 * are not parsed here.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

/**
 * Only author and title are nullable; description and renewable are Any, so their JSON type is not
 * fixed.
 */
data class ItemLoan(
    @SerializedName("author")
    val author: String?,
    @SerializedName("circ_desk")
    val circDesk: CircDesk,
    @SerializedName("description")
    val description: Any,
    @SerializedName("due_date")
    val dueDate: String,
    @SerializedName("holding_id")
    val holdingId: String,
    @SerializedName("item_barcode")
    val itemBarcode: String,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("item_policy")
    val itemPolicy: ItemPolicy,
    @SerializedName("last_renew_date")
    val lastRenewDate: String,
    @SerializedName("last_renew_status")
    val lastRenewStatus: LastRenewStatus,
    @SerializedName("library")
    val library: Library,
    @SerializedName("loan_date")
    val loanDate: String,
    @SerializedName("loan_id")
    val loanId: String,
    @SerializedName("loan_status")
    val loanStatus: String,
    @SerializedName("location_code")
    val locationCode: LocationCode,
    @SerializedName("mms_id")
    val mmsId: String,
    @SerializedName("process_status")
    val processStatus: String,
    @SerializedName("renewable")
    val renewable: Any,
    @SerializedName("return_circ_desk")
    val returnCircDesk: ReturnCircDesk,
    @SerializedName("returned_by")
    val returnedBy: ReturnedBy,
    @SerializedName("title")
    val title: String?,
    @SerializedName("user_id")
    val userId: String
)
