package app.calendarsync

import android.content.Context
import app.badges.ApiResult
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import es.zalvivo.webel.models.internal.category.Category

/**
 * Shares the listing link that [result] holds (its data is the url) through the share sheet, once
 * built; without a link only the dialog's loading goes away. [category] is the listing's.
 */
class ShareRepetitionWorker(
    result: ApiResult,
    dialog: RepetitionInfoDialog,
    context: Context,
    val category: Category,
) {
    init {
        val link = result.data as String?
        if (link != null) {
            val title = TemplateFormatter.instance.getText(R.string.check_this_webel_professional)
            AppUtils.shareDeepLink(context, link, title, null) { dialog.showMessage(false) }
        } else {
            dialog.showMessage(false)
        }
    }
}
