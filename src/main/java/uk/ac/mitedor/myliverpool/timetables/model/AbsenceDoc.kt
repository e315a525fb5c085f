/*
 * Describes one absence document by its id, name and file extension, and is Serializable like the
 * creation result.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import java.io.Serializable

data class AbsenceDoc(val docId: Int, val docName: String, val fileExtension: String) :
        Serializable
