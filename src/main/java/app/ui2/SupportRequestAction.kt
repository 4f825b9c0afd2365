/*
 * Acts on a tapped support option by comparing its text with localized request strings: the
 * new-zone text opens a request through ActivityNavigator, the new-category text shows a
 * CreateCategory dialog, and any other text does nothing.
 */
package app.ui2

import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.model.showDialog
import app.model.ActivityNavigator
import app.model.SupportTopic
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.SupportOptionsFooterLayout

class SupportRequestAction(
    private val option: String,
    private val footerLayout: SupportOptionsFooterLayout
) : () -> Unit {

    override fun invoke() {
        val logTag = TemplateFormatter
        // Strings are fetched on every invoke, so matching follows the current localization; the
        // category string is read only when the zone text differs.
        val newZoneText = StringManagerProvider.getInstance().getString(R.string.request_new_zone)
        if (option == newZoneText) {
            ActivityNavigator(footerLayout.context).requestOpeningIntent()
        } else {
            val categoryText = StringManagerProvider.getInstance().getString(R.string.request_new_category)
            if (option == categoryText) {
                val context = footerLayout.context
                context.showDialog(topic = SupportTopic.CreateCategory)
            }
        }
    }
}
