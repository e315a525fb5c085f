package uk.ac.mitedor.myliverpool.events.model.poi

import java.io.Serializable

/**
 * Geo is Serializable, as it is a field of the Serializable Building.
 */
data class Geo(
    val geometries: List<Geometry>,
    val type: String
) : Serializable
