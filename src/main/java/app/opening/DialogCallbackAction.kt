/*
 * Closes the request-opening screen through AppUtils.closeScreen; kind 0 and every other kind take
 * the same call.
 */
package app.opening

import app.util.AppUtils

class DialogCallbackAction(
    private val fragment: RequestOpeningFragment,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> AppUtils.closeScreen(fragment)
            else -> AppUtils.closeScreen(fragment)
        }
    }
}
