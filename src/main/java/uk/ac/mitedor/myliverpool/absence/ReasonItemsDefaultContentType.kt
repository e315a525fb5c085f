package uk.ac.mitedor.myliverpool.absence

/*
Default content type for the reason items: none.
 */
internal val reasonItemsDefaultContentType: (Any?) -> Any? = { null }
