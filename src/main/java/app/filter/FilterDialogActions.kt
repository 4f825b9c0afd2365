package app.filter

/**
 * The buttons and dismissals of the filter's start-time dialogs that only close the dialog (the
 * dialog builder dismisses it itself), so the user stays on the filter to change the choice.
 */
object FilterDialogActions {
    @JvmField
    val LESS_24_HOURS_LEFT_CLICK: () -> Unit = {}

    @JvmField
    val LESS_24_HOURS_DISMISS: () -> Unit = {}

    @JvmField
    val NOT_AVAILABLE_UNDERSTOOD_CLICK: () -> Unit = {}

    @JvmField
    val NOT_AVAILABLE_DISMISS: () -> Unit = {}
}
