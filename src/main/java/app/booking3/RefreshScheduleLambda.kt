package app.booking3

import app.util.AppUtils

internal class RefreshScheduleLambda(private val screen: BookingPaymentPresenter) {
    /**
     * Only delegates to AppUtils.refresh with the presenter.
     */
    suspend fun invoke() {
        AppUtils.refresh(screen)
    }
}
