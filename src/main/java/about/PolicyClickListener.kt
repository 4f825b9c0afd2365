package about

import android.view.View
import app.model.IntentHelper
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.support.aboutWebel.AboutWebelActivity

/** Opens a legal document in the browser: 0 the terms and conditions, 1 the privacy policy. */
class PolicyClickListener(private val activity: AboutWebelActivity, private val document: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val link = if (document == 0) R.string.terms_conditions_link else R.string.privacy_policy_link
        IntentHelper.openUrl(activity, StringManagerProvider.getInstance().getText(link))
    }
}
