package uk.ac.mitedor.myliverpool.events.model

/**
 * The user information to be stored by [UserInfo]
 *
 * @property studentName The student's name
 * @property studentId The student ID
 * @property departments The student's departments as a [List]&lt;[String]&gt;
 * @property isInternational True if this is an international student. False otherwise.
 * @property extraTags A [List]&lt;[String]&gt; of this user's tags.
 * @property isInHalls True if this is a student who lives in halls. False otherwise.
 * @property codedPIN The encoded PIN.
 *
 * @see UserInfo
 * @see ResidentialFilter
 * @see InternationalFilter
 * @see AcademicFilter
 */
data class UserInfoResponse (
    var studentName: String,
    var studentId: String?,
    var departments: List<String>?,
    var isInternational: Boolean,
    var extraTags: List<String>?,
    var isInHalls: Boolean,
    var codedPIN: String? = null
)
