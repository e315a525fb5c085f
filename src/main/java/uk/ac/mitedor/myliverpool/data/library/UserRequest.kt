/*
 * Models one library user request as Gson reads it from JSON, and turns its status code into
 * display text. Each property is bound to a snake_case JSON key by @SerializedName. A property can
 * be renamed without breaking parsing, but the key string must stay as the JSON sends it. Dates,
 * identifiers and the queue position stay as raw strings. Grouped data arrives as nested objects,
 * plus a list of page ranges. statusToHumanString reads requestStatus, and for one status also
 * pickupLocation.
 */
package uk.ac.mitedor.myliverpool.data.library

import com.google.gson.annotations.SerializedName

/**
 * Only author and title are declared nullable; every other field is typed non-null. No value is
 * parsed or checked here. A date such as dueBackDate keeps whatever text form the JSON used, and
 * placeInQueue must be converted before any numeric comparison.
 */
data class UserRequest(
    @SerializedName("additional_id")
    val additionalId: String,
    @SerializedName("adjusted_booking_end_date")
    val adjustedBookingEndDate: String,
    @SerializedName("adjusted_booking_start_date")
    val adjustedBookingStartDate: String,
    @SerializedName("author")
    val author: String?,
    @SerializedName("barcode")
    val barcode: String,
    @SerializedName("booking_end_date")
    val bookingEndDate: String,
    @SerializedName("booking_start_date")
    val bookingStartDate: String,
    @SerializedName("call_number")
    val callNumber: String,
    @SerializedName("call_number_type")
    val callNumberType: CallNumberType,
    @SerializedName("chapter_or_article_author")
    val chapterOrArticleAuthor: String,
    @SerializedName("chapter_or_article_title")
    val chapterOrArticleTitle: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("copyrights_declaration_signed_by_patron")
    val copyrightsDeclarationSignedByPatron: String,
    @SerializedName("date_of_publication")
    val dateOfPublication: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("destination_location")
    val destinationLocation: DestinationLocation,
    @SerializedName("due_back_date")
    val dueBackDate: String,
    @SerializedName("expiry_date")
    val expiryDate: String,
    @SerializedName("full_chapter")
    val fullChapter: String,
    @SerializedName("holding_id")
    val holdingId: String,
    @SerializedName("issue")
    val issue: String,
    @SerializedName("item_id")
    val itemId: String,
    @SerializedName("item_policy")
    val itemPolicy: ItemPolicyX,
    @SerializedName("last_interest_date")
    val lastInterestDate: String,
    @SerializedName("managed_by_circulation_desk")
    val managedByCirculationDesk: String,
    @SerializedName("managed_by_circulation_desk_code")
    val managedByCirculationDeskCode: String,
    @SerializedName("managed_by_library")
    val managedByLibrary: String,
    @SerializedName("managed_by_library_code")
    val managedByLibraryCode: String,
    @SerializedName("manual_description")
    val manualDescription: String,
    @SerializedName("material_type")
    val materialType: MaterialType,
    @SerializedName("mms_id")
    val mmsId: String,
    @SerializedName("part")
    val part: String,
    @SerializedName("partial_digitization")
    val partialDigitization: String,
    @SerializedName("pickup_location")
    val pickupLocation: String,
    @SerializedName("pickup_location_circulation_desk")
    val pickupLocationCirculationDesk: String,
    @SerializedName("pickup_location_institution")
    val pickupLocationInstitution: String,
    @SerializedName("pickup_location_library")
    val pickupLocationLibrary: String,
    @SerializedName("pickup_location_type")
    val pickupLocationType: String,
    @SerializedName("place_in_queue")
    val placeInQueue: String,
    @SerializedName("request_date")
    val requestDate: String,
    @SerializedName("request_id")
    val requestId: String,
    @SerializedName("request_status")
    val requestStatus: String,
    @SerializedName("request_sub_type")
    val requestSubType: RequestSubType,
    @SerializedName("request_time")
    val requestTime: String,
    @SerializedName("request_type")
    val requestType: String,
    @SerializedName("required_pages_range")
    val requiredPagesRange: List<RequiredPagesRange>,
    @SerializedName("resource_sharing")
    val resourceSharing: ResourceSharing,
    @SerializedName("target_destination")
    val targetDestination: TargetDestination,
    @SerializedName("task_name")
    val taskName: String,
    @SerializedName("title")
    val title: String?,
    @SerializedName("user_primary_id")
    val userPrimaryId: String,
    @SerializedName("volume")
    val volume: String
)

/**
 * returns a human readable string version of the request status
 */
fun UserRequest.statusToHumanString(): String {
	// Exact, case-sensitive match on three codes; any other value, including a lower-case form of
	// one of them, is returned unchanged. For example, requestStatus "ON_HOLD_SHELF" with
	// pickupLocation "Main desk" gives "Ready to collect at Main desk", while "NOT_STARTED" gives
	// "Not started yet".
	return when (this.requestStatus) {
		"IN_PROCESS" -> "Being processed"
		"ON_HOLD_SHELF" -> "Ready to collect at ${this.pickupLocation}"
		"NOT_STARTED" -> "Not started yet"
		else-> this.requestStatus

	}
}
