package welvaro

import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.payments.promotions.welvaRo.WelvaRoActivity
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity

/**
 * Click handler that opens the explanation screen; the clicked view itself is ignored.
 */
class OpenHowCodeWorksLambda(
    private val activity: WelvaRoActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val navigator = ActivityNavigator(activity)
        // Builds the intent from the navigator's context rather than the view's.
        navigator.launch(Intent(navigator.context, HowCodeWorksActivity::class.java))
    }
}
