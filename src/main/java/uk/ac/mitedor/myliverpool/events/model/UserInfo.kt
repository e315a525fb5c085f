package uk.ac.mitedor.myliverpool.events.model

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.preference.PreferenceManager

/**
 * Handle saving the state of the user to the Android internal storage
 */
class UserInfo(ctx: Context){

    /** The [SharedPreferences] for the [Context] */
    private val sp = PreferenceManager.getDefaultSharedPreferences(ctx)

    /**
     * Property used to interact with student's name
     *
     * @property studentName a [String] representing the student's name
     */
    private var studentName: String
        get() = sp.getString("userInfo_name", "") ?: ""
        set(value) {
            // commit = true writes synchronously, so a read straight after import sees the new
            // value, at the cost of blocking the calling thread.
            sp.edit(commit = true) {
                putString("userInfo_name", value)
            }
        }

    /**
     * Property used to interact with student's id
     *
     * @property studentId a [String] representing the student's id
     */
    var studentId: String
        get() = sp.getString("userInfo_id", "") ?: ""
        set(value) {
            sp.edit(commit = true) {
                putString("userInfo_id", value)
            }
        }

    /**
     * Property used to interact with a list of the departments taken by the user
     *
     * @property departments a [List]&lt;[String]&gt; representing the departments
     */
    var departments: List<String>?
        get() = sp.getStringSet("userInfo_departments", setOf())?.toList() ?: listOf()
        set(value) {
            sp.edit(commit = true) {
                // A null list stores a null set, which reads back as an empty list through the
                // fallback above.
                putStringSet("userInfo_departments", value?.toSet())
            }
        }

    /**
     * Property used to interact with student's is international field
     *
     * @property isInternational a [Boolean] - True when the student is an international student.
     * False otherwise.
     */
    var isInternational: Boolean
        get() = sp.getBoolean("userInfo_international", false)
        set(value) {
            sp.edit(commit = true) {
                putBoolean("userInfo_international", value)
            }
        }

    /**
     * Property used to interact with a list of a user's extra tags
     *
     * @property extraTags a [List]&lt;[String]&gt; of this user's extra tags
     */
    private var extraTags: List<String>?
        get() = sp.getStringSet("userInfo_extraTags", setOf())?.toList() ?: listOf()
        set(value) {
            sp.edit(commit = true) {
                putStringSet("userInfo_extraTags", value?.toSet())
            }
        }

    /**
     * Property used to interact with student's is in halls field
     *
     * @property inHalls a [Boolean] - True when the student lives in halls.
     * False otherwise.
     */
    var inHalls: Boolean
        get() = sp.getBoolean("userInfo_inHalls", false)
        set(value) {
            sp.edit(commit = true) {
                putBoolean("userInfo_inHalls", value)
            }
        }

    /**
     * Property used to interact with the PIN of the student
     *
     * @property codedPIN a [String] representing this user's PIN
     */
    private var codedPIN: String
        get() = sp.getString("userInfo_codedPIN", null) ?: ""
        set(value) {
            sp.edit(commit = true) {
                putString("userInfo_codedPIN", value)
            }

        }

    /**
     * Import a user response and store its values.
     *
     * @param userInfoResponse The user information to store
     */
    fun import(userInfoResponse: UserInfoResponse) {
        // Every field is overwritten, so a null studentId or codedPIN in the response replaces any
        // stored value with "".
        studentName = userInfoResponse.studentName
        studentId = userInfoResponse.studentId ?: ""
        departments = userInfoResponse.departments
        isInternational = userInfoResponse.isInternational
        extraTags = userInfoResponse.extraTags
        inHalls = userInfoResponse.isInHalls
        codedPIN = userInfoResponse.codedPIN ?: ""
    }

    /**
     * Provide a [List] of [EventFilter]s relative to this user
     *
     * This method will create a combination of all of this user's settings and will provide them
     * as one list of [EventFilter]s.
     *
     * @return A [List] of [EventFilter]s
     */
    fun<T: HasCategories> makeCategoryFilters(useAlternateNames: Boolean = false): List<EventFilter<T>> {
        // Filters are built fresh from the stored preferences on each call, so later edits to the
        // settings only apply to lists made afterwards.
        val ret = mutableListOf<EventFilter<T>>()

        // Is *this* user residential
        ret.add(ResidentialFilter(inHalls))
        // Is *this* user international
        ret.add(InternationalFilter(isInternational, useAlternateNames))

        // Add a filter for every department that they include
        departments?.forEach { ret.add(AcademicFilter(it, useAlternateNames)) }

        return ret
    }
}
