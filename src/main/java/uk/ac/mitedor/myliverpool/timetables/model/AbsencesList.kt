/*
 * Wraps a student's absences with their name and username, with each JSON key fixed by
 * SerializedName. Serializing an instance also needs every Absence in the list to be serializable.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AbsencesList(
        @SerializedName("absences") val absences: List<Absence>,
        @SerializedName("studentName") val studentName: String,
        @SerializedName("username") val username: String
        ) : Serializable
