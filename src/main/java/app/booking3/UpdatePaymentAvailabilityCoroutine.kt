/*
 * When the flag is set, records the remember step in the hiring funnel tracker, reporting whether
 * any directions exist. It then shows the stored cards in the card view, returning null when there
 * is no card view.
 */
package app.booking3

import java.util.ArrayList
import app.model.HiringFunnelTracker

class UpdatePaymentAvailabilityCoroutine(
    private val flag: Boolean,
    private val directions: ArrayList<*>,
    private val presenter: BookingPaymentPresenter
) {
    fun invoke(): Unit? {
        if (flag) {
            HiringFunnelTracker.instance.trackRememberStep(!directions.isEmpty())
        }
        return presenter.getCardView()?.showCards(presenter.stateData.cards)
    }
}
