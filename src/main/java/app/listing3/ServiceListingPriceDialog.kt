/*
 * Runs one of three actions chosen by the mode given at construction. Mode 0 marks the listing
 * model as having unsaved changes, and any mode other than 0 or 1 calls onNextButtonClick with
 * false. Mode 1 inflates the price table info layout and checks that every required child view is
 * present. It then wires the close and understood buttons to the dialog, fills the callout with a
 * two-part message whose first part is styled bold, and installs the layout in a bottom sheet
 * dialog. A missing view stops setup with an exception naming it.
 */
package app.listing3

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import ui.dialogs.SafeClickListenerPair
import app.hourpicker.CancelDialogClick
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCallOut
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.professionals.listing.creation.serviceListing.ServiceListingActivity
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.data.TextStyler
import app.dimens.UiUtils
import app.helpers.Helpers
import app.util.StringManagerProvider
import views.ViewFinder

class ServiceListingPriceDialog(
    private val activity: ServiceListingActivity,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                activity.model.hasUnsavedChanges = true
            }

            1 -> {
                val dialog = BaseModalDialog(activity)
                // Inflated without a parent; the layout becomes the dialog's content further down.
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_price_table_info, null, false)
                val layout = view as ConstraintLayout
                // missingId is moved to each ID just before its lookup, so a null result leaves it
                // naming that view. For instance, if textView64 is missing, the exception reports
                // textView64's resource name. Of the views checked, only the close button, the
                // understood button and the callout are kept for use.
                var missingId = R.id.guideline67
                if ((ViewFinder.findChildViewById(view, R.id.guideline67) as Guideline?) != null) {
                    missingId = R.id.guideline68
                    if ((ViewFinder.findChildViewById(view, R.id.guideline68) as Guideline?) != null) {
                        missingId = R.id.imageView34
                        if ((ViewFinder.findChildViewById(view, R.id.imageView34) as ImageView?) != null) {
                            missingId = R.id.imageView35
                            if ((ViewFinder.findChildViewById(view, R.id.imageView35) as ImageView?) != null) {
                                missingId = R.id.ivClose
                                val closeButton = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                                if (closeButton != null) {
                                    missingId = R.id.textView59
                                    if ((ViewFinder.findChildViewById(view, R.id.textView59) as TextView?) != null) {
                                        missingId = R.id.textView64
                                        if ((ViewFinder.findChildViewById(view, R.id.textView64) as TextView?) != null) {
                                            missingId = R.id.textView65
                                            if ((ViewFinder.findChildViewById(view, R.id.textView65) as TextView?) != null) {
                                                missingId = R.id.txtText
                                                if ((ViewFinder.findChildViewById(view, R.id.txtText) as TextView?) != null) {
                                                    missingId = R.id.txtTitle
                                                    if ((ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?) != null) {
                                                        missingId = R.id.view14
                                                        if (ViewFinder.findChildViewById<View>(view, R.id.view14) != null) {
                                                            missingId = R.id.wbtnUnderstood
                                                            val understoodButton = ViewFinder.findChildViewById(view, R.id.wbtnUnderstood) as WebelMainButton?
                                                            if (understoodButton != null) {
                                                                missingId = R.id.webelCallOut
                                                                val callOut = ViewFinder.findChildViewById(view, R.id.webelCallOut) as WebelCallOut?
                                                                if (callOut != null) {
                                                                    UiUtils.setClickAction(closeButton, CancelDialogClick(dialog, 4))

                                                                    // The callout text is the bold string and the
                                                                    // regular string joined by one space. The bold
                                                                    // string's ID is then given to TextStyler with a
                                                                    // bold style for that first portion.
                                                                    val f = StringManagerProvider.getInstance().getString(R.string.price_amount_money_can_edit_callback_bold) +
                                                                        " " +
                                                                        StringManagerProvider.getInstance().getString(R.string.price_amount_money_can_edit_callback)
                                                                    val s = TextStyler(activity, f)
                                                                    s.applyStyle(R.string.price_amount_money_can_edit_callback_bold, R.style.RobotoBold14Text)
                                                                    callOut.setText(s.build())

                                                                    understoodButton.setSafeOnClickListener(SafeClickListenerPair(dialog, 3))

                                                                    // The content must be installed first, because the
                                                                    // material bottom sheet container with ID
                                                                    // design_bottom_sheet is looked up on the dialog
                                                                    // afterwards. The non-null assertion requires that
                                                                    // container to exist.
                                                                    dialog.setContentView(layout)
                                                                    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                                                                    Helpers.setupBottomSheet(bottomSheet as FrameLayout, "from(...)", 3, dialog)
                                                                    return
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. getResourceName gives the
                // package-qualified name of the recorded ID.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Unlike the next-button path in ServiceListingHandler, this passes false.
                activity.onNextButtonClick(false)
            }
        }

    }
}
