/*
 * Shares a deep link once an API call returns one. The result data, cast to String, is sent with a
 * summary formatted from the professional's name and the category name. When data is null,
 * showMessage(false) runs instead.
 */
package app.booking4

import android.content.Context
import com.cyvazo.AppHelpers
import app.badges.ApiResult
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import app.model.AppPreferences
import app.util.AppUtils

class ShowProfileMessageCoroutine(
    private val result: ApiResult,
    private val fragment: DetailsProfessionalController,
    private val context: Context
) {
    fun run() {
        result.data?.let { link ->
            val formatter = TemplateFormatter.getInstance()
            // Client users get one template and all other users the other.
            val textRes = if (AppPreferences.isClientUser(context)) R.string.check_this_webel_professional else R.string.look_my_profile_hire_through_webel
            val variables = StringManagerVariables(
                userProfessionalName = AppHelpers.professionalName(fragment.state.bookingData),
                serviceName = fragment.state.bookingData.category.name
            )
            val summary = formatter.format(formatter.getString(textRes), variables)
            // link must be a String or the cast throws. BookingModeLambda in mode 0 is handed over
            // as the share callback.
            AppUtils.shareDeepLink(context, link as String, summary, null, BookingModeLambda(fragment, 0))
        }
     ?: AppUtils.showMessage(fragment, false)
    }
}
