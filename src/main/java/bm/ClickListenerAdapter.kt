/*
 * Handles the result of a card deletion on the main thread: it clears the loading state and, on a
 * non-null result, confirms the deletion and reloads the cards.
 */
package bm

import es.zalvivo.webel.R
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import snackbar.SnackbarFactory.make as makeSnackbar
import app.badges.ApiResult

internal class ClickListenerAdapter(private val result: ApiResult, private val activity: MyPaymentMethodsActivity) {

    fun run() {
        activity.setLoadingOnUi(false)
        (result.data as Boolean?)?.run {
            // This runs for any non-null Boolean, false as well as true. A null result shows
            // nothing and reloads nothing.
            makeSnackbar(
                activity.binding.rvCard,
                R.drawable.ic_tick_snackbar,
                R.string.delete_card_snackbar,
                duration = 3000
            ).show()
            // Reloading refreshes the list, so the deleted card no longer appears in it.
            activity.loadCards()
        }
    }
}
