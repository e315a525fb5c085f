/*
 * Holds one student's record read from JSON via Gson; only username lacks a @SerializedName, so
 * Gson matches it by field name, and it alone can be reassigned.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The halls flag and both lists are nullable, so callers must handle them being absent.
 */
data class StudentInfo(
    @SerializedName("StudentID") val studentId: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("EmailAddress") val emailAddress: String,
    @SerializedName("IsInHalls") val isInHalls: Boolean?,
    @SerializedName("Departments") val departments: List<String>?,
    @SerializedName("Audiences") val audiences: List<String>?,
    var username: String,
) : Serializable
