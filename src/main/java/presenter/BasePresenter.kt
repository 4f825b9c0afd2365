package presenter

/**
 * What a list screen's activity forwards to its presenter: events it shows, leaving the screen and
 * resuming.
 */
interface BasePresenter {
    fun onEvent(payload: Any?, key: String?)

    fun register()

    fun onResume()
}
