/*
 * Routes one event from a service date component according to a mode fixed at construction. Modes
 * 0 to 2, and any mode below 0 or above 5, treat the argument as a View and go through
 * handleClick. handleClick calls the edit or start date listener or, for the remaining modes,
 * builds and shows an information bottom sheet about calendar states. Modes 3 to 5 instead pass a
 * Date or a job id string to the cancel, claim or add-to-calendar listener.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.actions.DialogAction
import app.data.TextStyler
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.dimens.UiUtils
import app.model.AppPreferences
import app.helpers.Helpers
import views.ViewFinder
import chat.ActionLambda
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelServiceDate
import java.util.Date

class ServiceDateClickHandler(
    private val serviceDate: WebelServiceDate,
    private val mode: Int
) : (Any?) -> Unit {

    /**
     * The argument's type depends on mode, so a value of the wrong type fails with
     * ClassCastException at the cast, before any listener runs.
     */
    override operator fun invoke(value: Any?) {
        when (mode) {
            0 -> handleClick(value as View)
            1 -> handleClick(value as View)
            2 -> handleClick(value as View)
            3 -> {
                val date = value as Date
                serviceDate.onCancelServiceListener?.invoke(date)
            }
            4 -> {
                val jobId = value as String
                // Inside this branch mode is always 4, so the claim listener runs; mode 5 repeats
                // the check in the next branch and takes the add-to-calendar listener.
                if (mode == 4) serviceDate.onClaimServiceListener?.invoke(jobId)
                else serviceDate.onAddToCalendarListener?.invoke(jobId)
            }
            5 -> {
                val jobId = value as String
                if (mode == 4) serviceDate.onClaimServiceListener?.invoke(jobId)
                else serviceDate.onAddToCalendarListener?.invoke(jobId)
            }
            else -> handleClick(value as View)
        }
    }

    /**
     * Modes 0 and 2 both open date editing and mode 1 starts one; every other mode reaching here
     * shows the info dialog, and the View argument is never read.
     */
    private fun handleClick(v: View) {
        when (mode) {
            0 -> serviceDate.onEditDateClickListener?.invoke()
            1 -> serviceDate.onStartDateClickListener?.invoke()
            2 -> serviceDate.onEditDateClickListener?.invoke()
            else -> {
                val context = serviceDate.context
                val infoDialog = BaseModalDialog(context)
                // Inflated with no parent, so the layout is attached only through setContentView
                // below.
                val root = LayoutInflater.from(context).inflate(R.layout.dialog_calendar_info, null, false)
                val layout = root as ConstraintLayout

                // Every view of the layout must be present, the first missing one is reported
                fun <T : View> requiredView(id: Int): T =
                    ViewFinder.findChildViewById<T>(root, id)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                // Views looked up only for their presence still make the dialog fail fast, with a
                // NullPointerException naming the missing resource.
                requiredView<Guideline>(R.id.guideline238)
                requiredView<Guideline>(R.id.guideline67)
                requiredView<Guideline>(R.id.guideline68)
                requiredView<ImageView>(R.id.imageView159)
                requiredView<ImageView>(R.id.imageView74)
                requiredView<ImageView>(R.id.imageView81)
                requiredView<ImageView>(R.id.imageView86)
                val ivClose = requiredView<WebelCloseButton>(R.id.ivClose)
                val txtCancelled = requiredView<TextView>(R.id.txtCancelled)
                val txtContactUs = requiredView<TextView>(R.id.txtContactUs)
                requiredView<TextView>(R.id.txtName)
                val txtPaid = requiredView<TextView>(R.id.txtPaid)
                val txtPerformed = requiredView<TextView>(R.id.txtPerformed)
                val txtScheduled = requiredView<TextView>(R.id.txtScheduled)
                requiredView<TextView>(R.id.txtTitle)
                requiredView<View>(R.id.view8)

                UiUtils.setOnSafeClickListener(ivClose, DialogAction(infoDialog, 7))
                // Each state line renders its full string with the matching bold phrase styled in
                // RobotoBold14Text.
                TextStyler(context, txtScheduled, R.string.service_calendar_info_dialog_scheduled).run {
                    styleSubstring(R.string.service_calendar_info_dialog_scheduled_bold, R.style.RobotoBold14Text)
                    render()
                }
                TextStyler(context, txtPaid, R.string.service_calendar_info_dialog_paid).run {
                    styleSubstring(R.string.service_calendar_info_dialog_paid_bold, R.style.RobotoBold14Text)
                    render()
                }
                TextStyler(context, txtPerformed, R.string.service_calendar_info_dialog_performed).run {
                    styleSubstring(R.string.service_calendar_info_dialog_performed_bold, R.style.RobotoBold14Text)
                    render()
                }
                TextStyler(context, txtCancelled, R.string.service_calendar_info_dialog_cancelled).run {
                    styleSubstring(R.string.service_calendar_info_dialog_cancelled_bold, R.style.RobotoBold14Text)
                    render()
                }
                TextStyler(context, txtContactUs, R.string.having_trouble_contact_us).run {
                    // The contact-us phrase gets a role-dependent style, a mark and a click
                    // action, all applied before render() is called.
                    styleSubstring(R.string.contact_us, if (AppPreferences.isClientUser(context)) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional)
                    markSubstring(R.string.contact_us)
                    setClickAction(R.string.contact_us, ActionLambda(context, 8))
                    render()
                }
                // Content is set before the design_bottom_sheet lookup, and the !! makes a missing
                // container throw NullPointerException.
                with(infoDialog) {
                    setCancelable(true)
                    setContentView(layout)
                    val bottomSheet = findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
                    Helpers.showBottomSheet(bottomSheet, "from(...)", 3, infoDialog)
                }
            }
        }
    }
}
