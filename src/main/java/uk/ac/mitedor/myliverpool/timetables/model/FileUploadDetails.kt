/*
 * Describes one document by its name, its file content held as a string, and its extension.
 */
package uk.ac.mitedor.myliverpool.timetables.model

data class FileUploadDetails(
    val docName:String,
    val documentFile:String,
    val fileExtension:String
)
