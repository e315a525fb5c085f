/*
 * A user profile read from JSON by Gson and kept Serializable, so its fields are only strings,
 * booleans and string lists.
 */
package uk.ac.mitedor.myliverpool.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only the names, email and username are non-null types, but Gson fills fields reflectively, so a
 * missing key can still leave them null; username alone can be reassigned, and dates stay raw
 * strings.
 */
data class MyUserInfo(
    @SerializedName("UserID") val userId: String?,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("EmailAddress") val emailAddress: String,
    @SerializedName("IsInHalls") val isInHalls: Boolean?,
    @SerializedName("Departments") val departments: List<String>?,
    @SerializedName("Audiences") val audiences: List<String>?,
    @SerializedName("TimetablesToken") val timetablesToken: String?,
    @SerializedName("LibraryBarcode") val libraryBarcode: String?,
    @SerializedName("IsStaff") val isStaff: Boolean?,
    @SerializedName("Programme") val programme: String?,
    @SerializedName("ProgrammeDescription") val programmeDescription: String?,
    @SerializedName("ExpectedEndDate") val expectedEndDate: String?,
    @SerializedName("DateOfBirth") val dateOfBirth: String?,
    @SerializedName("Username") var username: String
) : Serializable
