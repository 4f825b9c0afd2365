/*
 * Binds a presenter and a service id into a no-argument function that shows a message dialog for
 * that id.
 */
package app.booking.flow

class ServiceIdLambda(
        private val presenter: RequestDetailPresenter,
        private val serviceId: String,
        private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        RequestDetailPresenter.showMessageDialog(presenter, serviceId)
    }
}
