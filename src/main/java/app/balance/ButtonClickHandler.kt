package app.balance

import android.view.View

// type 0 triggers the header callback, any other value the item callback
class ButtonClickHandler(val adapter: ProfessionalTransactionsAdapter, val type: Int) : (View) -> Unit {
    /**
     * Both callbacks are nullable, so a click does nothing when the matching one is unset.
     */
    override fun invoke(view: View) {
        with(adapter) {
            when (type) {
                0 -> onHeaderClick?.invoke()
                else -> onItemClick?.invoke()
            }
        }
    }
}
