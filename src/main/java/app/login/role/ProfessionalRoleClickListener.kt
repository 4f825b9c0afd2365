/*
 * Reacts to the professional choice on the role screen by disabling the extraBar card, logging the
 * professional selector event, saving that register source as an int in "userPreferences" and
 * opening the login/register flow.
 */
package app.login.role

import android.content.Context
import android.view.View
import app.analytics.AnalyticsEvent
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.domain.auth.login.selectUserRol.SelectUserRolActivity
import es.zalvivo.webel.models.User
import tracking.AnalyticsTracker

/**
 * Same steps as the client listener, but it locks extraBar and stores the professional
 * register source.
 */
class ProfessionalRoleClickListener(private val activity: SelectUserRolActivity): (View) -> Unit {
    override fun invoke(view: View) {
        (activity.binding.extraBar as MaterialCardView).apply {
            isClickable = false
            isEnabled = false
        }

        AnalyticsTracker.instance().logEvent(AnalyticsEvent.REGISTER_SELECTOR_PROFESSIONAL)

        val newRegisterSource = User.RegisterSource.Professional

        val preferences = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background, so later reads of "userPreferences" already see the new source.
        preferences.edit().putInt("userRegisterSource", newRegisterSource.value).apply()
        SelectUserRolActivity.navigateToLoginRegisterFlow(activity)
    }
}
