/*
 * Loads the presenter's cards with false, ignoring the returned result.
 */
package app.booking3

internal class ValidateBookingFlow(private val screen: BookingPaymentPresenter) {
    suspend fun invoke() {
        screen.loadCards(false)
    }
}
