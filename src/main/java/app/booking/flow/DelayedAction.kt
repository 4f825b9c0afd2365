package app.booking.flow

import app.util.AppUtils.scrollBindingTo
import es.zalvivo.webel.components.WebelServiceDate

/**
 * Posted once the request's cards are laid out when the screen was opened to change the date
 * (the chat's edit-date link): [kind] 0 scrolls to the date card, whose edit link makes the change.
 */
class DelayedAction(private val presenter: RequestDetailPresenter, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dateCard = presenter.cardViews.filterIsInstance<WebelServiceDate>().firstOrNull() ?: return
                presenter.scrollBindingTo(dateCard.top)
            }
        }
    }
}
