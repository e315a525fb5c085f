package uk.ac.mitedor.myliverpool.absence

/*
Simple wrapper to mask calls to LazyColumn/Row contentType getters.
 */
internal fun <T> reasonItemContentType(contentType: (item: T) -> Any?, items: List<T>): (index: Int) -> Any? = { index: Int -> contentType(items[index]) }
