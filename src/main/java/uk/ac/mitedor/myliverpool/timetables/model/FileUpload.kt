/*
 * Ties a list of document details to one absence through its id.
 */
package uk.ac.mitedor.myliverpool.timetables.model

data class FileUpload(
    val absenceId: Int,
    val AbsenceDocs: List<FileUploadDetails>
)
