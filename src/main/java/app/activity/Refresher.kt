package app.activity

/**
 * Something that can reload its own state when asked.
 */
interface Refresher {
    fun refresh()
}
