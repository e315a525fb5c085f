/*
 * Holds the outcome of checking a proposed absence. Each Boolean check is paired with a message
 * field, and the session start and end times and the permitted date range are kept as plain
 * strings.
 */
package uk.ac.mitedor.myliverpool.timetables.model

/**
 * Only the teaching-week, approval, document and admin-group messages are nullable, so any
 * construction must supply the overlap and permitted-date messages.
 */
data class AbsenceCheckResponse(
        val isTeachingWeek: Boolean,
        val teachingWeeksMsg: String?,
        val requiresApproval: Boolean,
        val requiresApprovalMsg: String?,
        val requiresDocument: Boolean,
        val requiresDocumentMsg: String?,
        val morningStartTime: String,
        val morningEndTime: String,
        val afternoonStartTime: String,
        val afternoonEndTime: String,
        val requestDateOverlap: Boolean,
        val requestDateOverlapMsg: String,
        val hasAdminGroup: Boolean,
        val hasAdminGroupMsg: String?,
        val earliestPermittedDate: String,
        val latestPermittedDate: String,
        val earliestPermittedDateMsg: String,
        val latestPermittedDateMsg: String
)
