package app.booking.flow

import app.util.AppUtils

/**
 * Posted with a delay once a request was answered ([kind] 1 after the rejection reasons could not
 * be shown, 2 after a decline that closes the ticket): the screen finishes with an empty result.
 */
class TicketRunnable(private val presenter: RequestDetailPresenter, private val kind: Int) : Runnable {
    override fun run() {
        AppUtils.finishWithEmptyResult(presenter)
    }
}
