package app.balance

import app.model.showDialog

// type 0 triggers the empty state callback, any other value shows the dialog
class ActionRunnable(val adapter: ProfessionalTransactionsAdapter, val type: Int) : () -> Unit {
    /**
     * With type 0 nothing happens if onEmptyActionClick is unset; other types always show the
     * dialog.
     */
    override fun invoke() {
        when (type) {
            0 -> adapter.onEmptyActionClick?.invoke()
            else -> adapter.context.showDialog()
        }
    }
}
