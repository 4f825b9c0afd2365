package app.coroutines

/** Told of each result event a running task reports. */
interface ResultListener {
    fun onResult(event: ResultEvent)
}
