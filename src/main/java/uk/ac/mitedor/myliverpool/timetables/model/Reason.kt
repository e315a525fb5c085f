/*
 * Pairs a reason's numeric id with its readable description, and is serializable.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import java.io.Serializable

data class Reason(
    val reasonId: Int,
    val reasonDescription: String
): Serializable
