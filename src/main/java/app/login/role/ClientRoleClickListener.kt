/*
 * Handles a tap on the client option of the role screen by disabling the sideLayout card, logging
 * the client selector event, storing the client register source under "userRegisterSource" in the
 * private "userPreferences" file and opening the login/register flow.
 */
package app.login.role

import android.content.Context
import android.view.View
import app.analytics.AnalyticsEvent
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.domain.auth.login.selectUserRol.SelectUserRolActivity
import es.zalvivo.webel.models.User
import tracking.AnalyticsTracker

class ClientRoleClickListener(private val activity: SelectUserRolActivity): (View) -> Unit {
    override fun invoke(view: View) {
        (activity.binding.sideLayout as MaterialCardView).apply {
            // The card is turned off first so that repeat taps cannot run these steps again.
            isClickable = false
            isEnabled = false
        }

        AnalyticsTracker.instance().logEvent(AnalyticsEvent.REGISTER_SELECTOR_CLIENT)

        val newRegisterSource = User.RegisterSource.Client

        val preferences = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
        preferences.edit().putInt("userRegisterSource", newRegisterSource.value).apply()
        SelectUserRolActivity.navigateToLoginRegisterFlow(activity)
    }
}
