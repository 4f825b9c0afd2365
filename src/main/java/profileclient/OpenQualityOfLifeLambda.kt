/*
 * Ignores the clicked view and starts QualityOfLifeActivity with an explicit intent, through a
 * navigator built without a result launcher, so no result is delivered back.
 */
package profileclient

import android.content.Context
import android.content.Intent
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.support.qualityOfLife.QualityOfLifeActivity

/** Opens the quality-of-life screen. */
internal class OpenQualityOfLifeLambda(private val context: Context) : (View) -> Unit {
    override fun invoke(view: View) {
        val navigator = ActivityNavigator(context)
        navigator.launch(Intent(navigator.context, QualityOfLifeActivity::class.java))
    }
}
