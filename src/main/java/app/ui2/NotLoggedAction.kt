/*
 * No-argument action for the not-logged view: index 0 runs the login callback and logs a
 * login-booking event, any other index runs the register callback and logs a register-home event.
 */
package app.ui2

import es.zalvivo.webel.components.WebelNotLogged
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger

internal class NotLoggedAction(
    private val notLogged: WebelNotLogged,
    private val index: Int
) :
    () -> Unit {

    fun performAction() {
        when (index) {
            0 -> {
                notLogged.onLoginClickListener?.invoke()
                // The event is logged even when no listener is set.
                AppLogger.instance.logEvent(AnalyticsEvent.APP_LOGIN_BOOKING_CLICK)
            }
            else -> {
                notLogged.onRegisterClickListener?.invoke()
                AppLogger.instance.logEvent(AnalyticsEvent.APP_REGISTER_HOME_CLICK)
            }
        }
    }

    override fun invoke() {
        when (index) {
            0 -> performAction()
            else -> performAction()
        }
    }
}
