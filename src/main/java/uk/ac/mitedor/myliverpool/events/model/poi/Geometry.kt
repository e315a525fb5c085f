/*
 * Holds one geometry entry of a Geo, with untyped coordinate values.
 */
package uk.ac.mitedor.myliverpool.events.model.poi

data class Geometry(
    val coordinates: List<Any>,
    val properties: Properties,
    val type: String
)
