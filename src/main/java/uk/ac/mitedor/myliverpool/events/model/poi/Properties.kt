package uk.ac.mitedor.myliverpool.events.model.poi

/**
 * The properties object of a building's geometry in the POI answer; none of its fields are read.
 */
class Properties
