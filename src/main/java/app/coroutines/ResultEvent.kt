package app.coroutines

/** A result a running task reports to its ResultListener; listeners pass it on as it is. */
open class ResultEvent
