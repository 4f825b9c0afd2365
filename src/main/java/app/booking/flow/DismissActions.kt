package app.booking.flow

/** The request detail screen's dialog actions that only close their dialog. */
object DismissActions {
    /** The "understood" button: the dialog closes and nothing else happens. */
    val ON_UNDERSTOOD: () -> Unit = {}

    /** The dialog's dismissal: nothing else happens. */
    val ON_DISMISS: () -> Unit = {}
}
