/*
 * Click handler that opens HowCodeWorksActivity from the boost-profile screen; the clicked view is
 * ignored.
 */
package boostprofile

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.promotions.boostProfile.BoostProfileActivity
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity

class OpenHowCodeWorksLambda(
    private val activity: BoostProfileActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A fresh navigator is built per click, and its context becomes the Intent's source.
        val navigator = ActivityNavigator(activity)
        navigator.launch(Intent(navigator.context, HowCodeWorksActivity::class.java))
    }
}
