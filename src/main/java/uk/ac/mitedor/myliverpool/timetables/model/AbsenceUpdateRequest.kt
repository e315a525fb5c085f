/*
 * Holds the editable details sent to update one absence, with dates and part-day kept as strings
 * and otherReasonDetails left null unless given.
 */
package uk.ac.mitedor.myliverpool.timetables.model

data class AbsenceUpdateRequest(
    var absenceId: Int,
    var comment: String,
    var reasonId: Int,
    var startDateTime: String,
    var endDateTime: String,
    var partDay: String,
    var otherReasonDetails: String? = null
)
