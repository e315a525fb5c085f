/*
 * Carries the fields used to create an absence, with dates and part-day as strings.
 */
package uk.ac.mitedor.myliverpool.timetables.model

/**
 * The otherReasonDetails field defaults to null, so callers may omit it.
 */
data class AbsenceCreationRequest(
    var comment: String,
    var reasonId: Int,
    var startDateTime: String,
    var endDateTime: String,
    var partDay: String,
    var otherReasonDetails: String? = null
)
