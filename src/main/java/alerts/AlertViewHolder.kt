/*
 * Renders one alert row with its title, body, icon, a creation time text and colours that mark
 * unread alerts, and makes the row clickable only while the alert's action is pending. Each bind
 * sets both branches of every choice because a recycled holder keeps the listeners, visibility and
 * colours of its previous alert.
 */
package alerts

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import compat.ColorUtils
import app.bindings.AddEventBinding
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.ActionState
import app.model.getThemeColor100
import app.model.getThemeColor20
import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.AppUtils.isSameDayAsDate
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.messaging.Alert
import java.util.Calendar
import java.util.Locale

class AlertViewHolder(
    private val context: Context,
    binding: AddEventBinding,
    private val onAlertClick: (Alert) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    private val hourText = binding.txtHour
    private val titleText = binding.txtTitle
    private val bodyText = binding.txtDescription
    private val iconImage = binding.ivIcon
    val clickImage = binding.ivClick
    val itemLayout = binding.clItem

    fun bind(alert: Alert) {
        // Null tags or a null action count as not pending, so the row is then inert.
        if (alert.tags?.action?.status == ActionState.PENDING) {
            clickImage.showView()
            itemLayout.setDefaultTouchListener()
            itemLayout.setOnSafeClickListener {
                onAlertClick.invoke(alert)
            }
        } else {
            // Clearing both listeners stops a holder reused from a pending alert from still
            // reporting clicks.
            clickImage.hideView()
            itemLayout.setOnTouchListener(null)
            itemLayout.setOnClickListener(null)
        }

        titleText.text = alert.title
        bodyText.text = alert.body
        iconImage.loadImageWithSize(
            errorImage = R.drawable.ic_alert_default,
            placeholder = R.drawable.ic_loading_image_square,
            image = alert.icon
        )

        val calendar = Calendar.getInstance(Locale.ENGLISH)
        val stringManager = TemplateFormatter.instance

        // Alerts created on the current day get the hour-only template; older ones get the
        // template with the year, both filled from createdAt.
        val templateText = stringManager.formatTemplate(
            stringManager.getText(
                if (calendar.isSameDayAsDate(alert.createdAt)) {
                    R.string.internal_action_date_hour_format
                } else {
                    R.string.internal_action_date_with_year_format
                }
            ),
            StringManagerVariables(date = alert.createdAt)
        )

        hourText.text = templateText

        // Null tags or a null unread flag count as read.
        if (alert.tags?.unread?.enabled == true) {
            hourText.setTextColor( context.getThemeColor100())
            itemLayout.setBackgroundColor(context.getThemeColor20())
        } else {
            // Greyscale text on white restores the read look that a recycled unread row would
            // otherwise keep.
            hourText.setTextColor(ColorUtils.getColor(context, R.color.greyscale_140))
            itemLayout.setBackgroundColor(ColorUtils.getColor(context, R.color.white))
        }

    }

}
