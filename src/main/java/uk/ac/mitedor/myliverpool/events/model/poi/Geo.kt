package uk.ac.mitedor.myliverpool.events.model.poi

/**
 * Geo is not Serializable, yet it is a field of the Serializable Building.
 */
data class Geo(
    val geometries: List<Geometry>,
    val type: String
)
