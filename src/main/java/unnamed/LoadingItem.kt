package unnamed

/** One row of a page's loading list. */
data class LoadingItem(val title: String)
