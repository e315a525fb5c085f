package uk.ac.mitedor.myliverpool.absence

/*
Simple wrapper to mask calls to LazyColumn/Row key getters.
 */
internal fun <T> reasonItemKey(key: ((item: T) -> Any)?, items: List<T>): ((index: Int) -> Any)? =
    key?.let {
        { index: Int ->
            key(items[index])
        }
    }
