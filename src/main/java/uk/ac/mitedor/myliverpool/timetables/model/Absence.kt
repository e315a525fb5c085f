/*
 * Holds one absence record read from JSON by Gson, with review, timing and document details, and
 * is Serializable for Java serialization.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only absenceDocs is renamed, from the key AbsenceDocs, and Gson can leave non-null fields null
 * when keys are missing.
 */
data class Absence(
    val absenceId: Int,
    val username: String,
    val reviewedBy: String?,
    val reviewedDateTime: String?,
    val staffComments: String?,
    val reasonId: Int,
    val reasonDescription: String,
    val comment: String?,
    val status: String?,
    val approved: Boolean,
    val startDateTime: String,
    val endDateTime: String,
    val createdDateTime: String,
    val selfCert: Boolean,
    val isEditable: Boolean,
    val isCancellable: Boolean,
    val partDay: String,
    val absenceDays: Float,
    @SerializedName("AbsenceDocs") val absenceDocs: List<AbsenceDoc>?,
    val otherReasonDetails: String? = null
) : Serializable
