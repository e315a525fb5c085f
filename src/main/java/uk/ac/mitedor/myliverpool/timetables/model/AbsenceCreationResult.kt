/*
 * Wraps the numeric id of a created absence, and is Serializable so it can pass through Java
 * serialization.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import java.io.Serializable

data class AbsenceCreationResult(
        val absenceId: Int
) : Serializable
