package app.booking.flow

import android.content.Context
import app.badges.ApiResult
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.AppUtils
import es.zalvivo.webel.R

/**
 * Shares the professional's link carried by [result]; when there is none, only
 * hides the loading state.
 */
internal suspend fun professionalCheckTask(
        context: Context, result: ApiResult, model: RequestDetailPresenter) {
    // A null result is treated as having no link, so the link is not shared.
    val deepLink = result.data as String?
    if (deepLink != null) {
        val title = TemplateFormatter.instance
                .getText(R.string.check_this_webel_professional)
        AppUtils.shareDeepLink(
                context, deepLink,
                title,
                null,
                ResultHandler(model, 0)
        )
    } else {
        // The loading state is hidden here as well, so the spinner does not stay on screen.
        AppUtils.showMessage(model, false)
    }
}
