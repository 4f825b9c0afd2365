/*
 * Runs one of two budget actions when invoked as a plain callback, chosen by kind. Kind 0 is built
 * from a Context: it records that the budget confirmation was accepted and then sends the comment.
 * Kind 1 is built from a list activity: it checks the comment length and the service start time,
 * then either sends the comment or opens a confirmation bottom sheet. That sheet's send button
 * holds a kind 0 instance, so the sheet appears only until the preference flag has been stored
 * once. Both kinds read comment, schedule and booking state from the shared presenter. The
 * preference key written by kind 0 must match the key read by kind 1.
 */
package app.booking5

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.edit
import app.data.TextStyler
import app.dimens.UiUtils
import app.hourpicker.CancelDialogClick
import app.model.hideKeyboardFromActivity
import app.util.AppUtils
import app.bindings.CalendarBinding
import app.ui.dispatch.CheckedChangeListener
import ui.dialogs.SafeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCheckBox
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import app.ui.helpers.BaseListActivity
import helpers.PreferencesHelper
import views.ViewFinder

/**
 * kind selects the branch in handle(). Only the two secondary constructors set it, so it is always
 * 0 or 1.
 */
class BudgetDialogLambda private constructor(
    val kind: Int,
    private val context: Context,
    private val controller: BudgetSummaryPresenter,
) : () -> Unit {

    constructor(context: Context, controller: BudgetSummaryPresenter) : this(0, context, controller)

    constructor(controller: BudgetSummaryPresenter, hostContext: BaseListActivity) : this(1, hostContext, controller)

    /**
     * Lets an instance be passed wherever a no-argument callback is expected.
     */
    override fun invoke() {
        handle()
    }

    private fun handle() {
        when (kind) {
            // Remembers that the confirmation was accepted and sends the comment.
            0 -> {
                context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                    .edit { putBoolean("isCreateBudgetConfirmationDialogShow", true) }
                controller.sendComment()
            }
            // Validates the comment, then sends it or asks for confirmation first.
            else -> {
                controller.getCommentView()?.run {
                    // Trims the stored comment in place before it is validated.
                    setComment(controller.getCommentView()?.getComment().toString().trim())
                }

                val commentView = controller.getCommentView()
                if (commentView != null) {
                    val binding = commentView.binding
                    // A comment shorter than 10 characters falls through to the error text, scroll
                    // and keyboard hiding below. For example, 9 characters shows
                    // min_budget_characters.
                    if (binding.etAdditionalComments.text.toString().length >= 10) {
                        // The weekday of the start date picks the schedule. If the start date, or
                        // a schedule for that day, is missing, the method returns without sending
                        // or showing anything.
                        val startTime = controller.budgetState.bookingData.serviceData.startDate
                            ?.let { AppUtils.getDayOfWeekIndex(it) } ?: return
                        val startTimeByDay = controller.budgetState.findSchedule(startTime) ?: return
                        val startDate = controller.budgetState.bookingData.serviceData.startDate ?: return
                        // Start of the scheduled slot, minus eight minutes
                        val startTimeFixed =
                            AppUtils.startOfDay(startDate).time + startTimeByDay.startMinutes * 60000 - 480000
                        // If the start is less than eight minutes away or already past, the
                        // start-time dialog is shown instead of sending.
                        if (startTimeFixed <= System.currentTimeMillis()) {
                            controller.showStartTimeDialog()
                            return
                        }
                        val prefs = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                        // Once a kind 0 instance has stored the flag, later sends skip the
                        // confirmation sheet.
                        if (prefs.getBoolean("isCreateBudgetConfirmationDialogShow", false)) {
                            controller.sendComment()
                            return
                        }
                        showConfirmBudgetDialog()
                        return
                    }
                    UiUtils.show(binding.txtError)
                    PreferencesHelper.setTextFres(R.string.min_budget_characters, binding.txtError)
                }
                // Reached only when the comment is too short or the comment view is missing. It
                // brings the comment into view and hides the keyboard.
                AppUtils.scrollToView(controller, controller.getCommentView())
                controller.getActivity()?.let { hideKeyboardFromActivity(it as BaseActivity<*>) }
            }
        }
    }

    private fun showConfirmBudgetDialog() {
        // A kind 0 action, handed to the send button's listener together with the dialog. It
        // stores the flag and sends the comment.
        val confirmAction = BudgetDialogLambda(context, controller)
        val dialog = BaseModalDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_budget, null, false)
        val layout = view as ConstraintLayout
        // Views are looked up in a fixed order while missingId tracks the one being searched. The
        // first missing view ends in the NullPointerException below, which names its resource.
        // Only a complete set reaches the binding and show().
        var missingId = R.id.guideline67
        val guideline = ViewFinder.findChildViewById(view, R.id.guideline67) as Guideline?
        if (guideline != null) {
            missingId = R.id.guideline68
            val secondGuideline = ViewFinder.findChildViewById(view, R.id.guideline68) as Guideline?
            if (secondGuideline != null) {
                missingId = R.id.ivClose
                val closeButton = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                if (closeButton != null) {
                    missingId = R.id.txtText
                    val textView = ViewFinder.findChildViewById(view, R.id.txtText) as TextView?
                    if (textView != null) {
                        missingId = R.id.txtTitle
                        val titleView = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                        if (titleView != null) {
                            missingId = R.id.view14
                            val divider = ViewFinder.findChildViewById<View>(view, R.id.view14)
                            if (divider != null) {
                                missingId = R.id.wbtnSend
                                val sendButton = ViewFinder.findChildViewById(view, R.id.wbtnSend) as WebelMainButton?
                                if (sendButton != null) {
                                    missingId = R.id.wcbConfirm
                                    val checkBox = ViewFinder.findChildViewById(view, R.id.wcbConfirm) as WebelCheckBox?
                                    if (checkBox != null) {
                                        val binding = CalendarBinding(
                                            layout, layout, guideline, secondGuideline, closeButton, textView,
                                            titleView, divider, sendButton, checkBox, 15
                                        )
                                        // The send button starts disabled. The checkbox listener
                                        // set below receives the binding that holds it.
                                        sendButton.setEnable(false)
                                        val ivClose = binding.ivClose as WebelCloseButton
                                        UiUtils.setOnSafeClick(ivClose, CancelDialogClick(dialog, 11))
                                        val wcbConfirm = binding.wcbConfirm as WebelCheckBox
                                        // The checkbox label comes from one string resource, with
                                        // the bold text style added for a second one. build() runs
                                        // after addStyle so the style is included.
                                        val styler = TextStyler(context, wcbConfirm, R.string.confirm_budget_dialog_checkbox)
                                        styler.addStyle(
                                            R.string.confirm_budget_dialog_checkbox_bold,
                                            R.style.RobotoBold16Text
                                        )
                                        styler.build()
                                        (binding.wcbConfirm as WebelCheckBox)
                                            .setOnCheckedChangeListener(CheckedChangeListener(binding, 5))
                                        sendButton.setSafeOnClickListener(SafeClickListener(confirmAction, dialog, 5))
                                        dialog.setContentView(binding.rootView)
                                        // design_bottom_sheet is the container that Material's
                                        // BottomSheetDialog creates in setContentView, so this
                                        // lookup must come after that call. Setting STATE_EXPANDED
                                        // opens the sheet at full height instead of its peek
                                        // height.
                                        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                                        BottomSheetBehavior.from(bottomSheet as FrameLayout).state =
                                            BottomSheetBehavior.STATE_EXPANDED
                                        dialog.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
