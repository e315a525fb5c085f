/*
 * Wraps a list of reasons, and can be serialized because Reason is serializable too.
 */
package uk.ac.mitedor.myliverpool.timetables.model

import java.io.Serializable

data class ReasonList(
    val reasons: List<Reason>
): Serializable
