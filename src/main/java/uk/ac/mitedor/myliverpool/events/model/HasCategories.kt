package uk.ac.mitedor.myliverpool.events.model

/**
 * This interface provides a reference to the two event category fields, so that the category
 * filters can work on any type that supplies them
 */

interface HasCategories {
    /**
     * Category filters compare these values as exact, case-sensitive strings.
     */
    val category:String
    val subCategories:String
}
