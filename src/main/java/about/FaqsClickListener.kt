package about

import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity

/** Opens the help centre, where the frequently asked questions are grouped by section. */
class FaqsClickListener(private val activity: AboutWebelActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityNavigator(activity).supportSectionsIntent()
    }
}
