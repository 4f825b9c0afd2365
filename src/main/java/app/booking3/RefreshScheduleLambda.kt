package app.booking3

import app.util.AppUtils

internal class RefreshScheduleLambda(private val screen: BookingPaymentPresenter) {
    /**
     * Reloads the professional's schedule for the presenter (nothing without a context).
     */
    suspend fun invoke() {
        loadProfessionalCoroutine(screen.getContext() ?: return, screen, true)
    }
}
