package callbacks

/**
 * The activity side of a list screen, held weakly by its presenter.
 */
interface BaseActivityCallbacks {
    fun showMessage(target: Any, message: String)
}
