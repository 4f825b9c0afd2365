/*
 * Callback that, when invoked, looks up the current activity through the WebelApp application
 * object and adds a new CommissionFragment to it with animation through
 * ProfileRepository.addFragment.
 */
package es.zalvivo.webel.models.internal

import android.content.Context
import app.webel.util.ProfileRepository
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import ui.webel.CommissionFragment

class SupportActionsCompanionCreateServiceChargesSupportActionsClosure3(private val context: Context) :
    () -> Unit {
    override fun invoke() {
        // Either safe-cast yields null when the application is not a WebelApp or the current
        // activity is not a BaseActivity, and the call is then skipped silently.
        val activity = (context.applicationContext as? WebelApp)?.currentActivity as? BaseActivity<*>
        if (activity != null) ProfileRepository.addFragment(activity,
            CommissionFragment(),
            animate = true)}
}
