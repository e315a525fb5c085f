/*
 * Keeps the user's email, interests, audiences, departments and hall in memory, mirrored to a
 * private SharedPreferences file. One instance is shared through getInstance, and the constructor
 * loads every stored value. Each setter updates its in-memory collection and then writes it back
 * with apply(). Departments are stored as a Gson JSON list and the others as string sets. The
 * audiences getter merges plain audiences with the hall, and logout empties both the file and the
 * collections.
 */
package uk.ac.mitedor.myliverpool.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class UserInfo private constructor(ctx: Context) {

    companion object {
        /**
         * Set on the first getInstance call and then returned for the life of the process.
         */
        private var instance: UserInfo? = null
        /**
         * Synchronised, so two threads calling this at once share a single instance.
         */
        @Synchronized
        fun getInstance(ctx: Context): UserInfo {
            val i: UserInfo? = instance
            if (i != null) {
                return i
            }
            // Later calls ignore their context argument and get this first instance.
            return (UserInfo(ctx).apply { instance = this })
        }
    }

    private val pref = ctx.getSharedPreferences("myliverpool.userinfo", Context.MODE_PRIVATE)

    /**
     * Kept as a list, so repeated interests stay in memory but collapse when saved as a set.
     */
    private val _interests = ArrayList<String>()
    private val _audiences = HashSet<String>()
    private val _department = HashSet<Department>()
    private val _halls = HashSet<String>()

    private var _email = ""

    fun logout() {
        val editor = pref.edit()
        editor.clear()
        editor.apply()

        _interests.clear()
        _audiences.clear()
        _department.clear()
        _halls.clear()
    }

    init {
        // getStringSet may return null, so the elvis falls back to an empty set.
        _interests.addAll(pref.getStringSet("interests", emptySet()) ?: emptySet())
        _audiences.addAll(pref.getStringSet("audiences", emptySet()) ?: emptySet())
        // A missing key yields "[]", which Gson parses to an empty list.
        val depStr = pref.getString("departments", "[]") ?: "[]"
        val depType = object : TypeToken<List<Department>>() {}.type
        _department.addAll(Gson().fromJson(depStr, depType))
        _halls.addAll(pref.getStringSet("halls", emptySet()) ?: emptySet())

        _email = pref.getString("email", "") ?: ""
    }

    val email: String get() {
        return _email
    }

    /**
     * Memory changes at once, while apply() finishes the file write in the background.
     */
    fun setEmail(email: String) {
        _email = email
        val editor = pref.edit()
        editor.putString("email", email)
        editor.apply()
    }

    /**
     * Builds a new list on each call, with audiences first and then halls; audiences {A} and hall
     * H give [A, H].
     */
    val audiences: MutableList<String> get() {
        val ret = mutableListOf<String>()

        ret.addAll(_audiences)
        ret.addAll(_halls)

        return ret
    }

    /**
     * Clearing first keeps at most one hall, replacing any earlier choice.
     */
    fun setHall(hall: String) {
        _halls.clear()
        _halls.add(hall)

        val editor = pref.edit()
        editor.putStringSet("halls", _halls)
        editor.apply()
    }

    // Only a single hall is kept, so removing one clears them all.
    fun removeHall(hall: String) {
        _halls.clear()

        val editor = pref.edit()
        editor.putStringSet("halls", _halls)
        editor.apply()
    }

    fun getHalls(): List<String> {
        // Returns at most one hall, or an empty list when none is set.
        return listOfNotNull(_halls.toList().firstOrNull())
    }
    val halls: List<String> @JvmName("halls") get() = getHalls()

    fun addAudiences(audiences: List<String>) {
        _audiences.addAll(audiences)

        val editor = pref.edit()
        editor.putStringSet("audiences", _audiences)
        editor.apply()
    }

    fun removeAudiences(audiences: List<String>) {
        // Names that are not present are ignored.
        _audiences.removeAll(audiences)

        val editor = pref.edit()
        editor.putStringSet("audiences", _audiences)
        editor.apply()
    }

    fun clearAudiences() {
        _audiences.clear()

        val editor = pref.edit()
        editor.putStringSet("audiences", _audiences)
        editor.apply()
    }

    fun getInterests(): List<String> {
        // Returns the backing list itself, so later additions show through.
        return _interests
    }

    fun addInterests(interests: List<String>) {
        _interests.addAll(interests)

        val editor = pref.edit()
        // Saved as a set, so duplicates and order are lost on the next load.
        editor.putStringSet("interests", _interests.toSet())
        editor.apply()
    }

    val departmentCodes: List<String> get() {
        return _department.toList().map { it.code }
    }

    val departments: HashSet<Department> get() {
        // Returns the backing set itself rather than a copy.
        return _department
    }

    fun addDepartment(department: Department) {
        _department.add(department)

        val editor = pref.edit()
        // The whole set is re-serialised as a JSON list each time, in the format that init parses.
        editor.putString("departments", Gson().toJson(_department.toList()))
        editor.apply()
    }

    override fun toString(): String {
        return "Audiences: $_audiences, " +
                "departments $_department, interests $_interests, halls $_halls, output: $audiences"
    }
}
