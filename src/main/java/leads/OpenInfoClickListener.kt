/*
 * Click callback that opens AvailableProfessionalsLeadsInfoActivity through an ActivityNavigator
 * bound to the activity's info launcher. The intent is built from the navigator's context and
 * carries no extras.
 */
package leads

import android.content.Intent
import android.view.View
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeadsInfo.AvailableProfessionalsLeadsInfoActivity
import app.model.ActivityNavigator

class OpenInfoClickListener(private val activity: AvailableProfessionalsLeadsActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        val navigator = ActivityNavigator(activity, activity.infoLauncher)
        navigator.launch(Intent(navigator.context, AvailableProfessionalsLeadsInfoActivity::class.java))
    }
}
