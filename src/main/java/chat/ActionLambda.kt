/*
 * Runs one of several UI actions, chosen by an integer index fixed at construction. The actions
 * are showing the blocked-content notice, opening the support dialog with or without a topic,
 * showing a work-areas bottom sheet, or composing an email. invoke() is the Function0 entry point
 * and forwards to invoke_2(), which holds the real switch on caseIndex. The object keeps only the
 * Context and the index, so each call builds its dialogs and strings afresh, and repeated calls
 * open a new dialog each time.
 */
package chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import ui.dialogs.SafeClickListenerPair
import app.dimens.UiUtils
import app.hourpicker.CancelDialogClick
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.model.IntentHelper
import app.model.SupportTopic
import app.model.showDialog
import app.util.AppUtils
import app.helpers.Helpers as BottomSheetHelper
import app.util.StringManagerProvider
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelMainButton
import kotlin.jvm.internal.Lambda

/**
 * caseIndex picks the action. Values 0 to 12 have their own branches, and any other value,
 * negatives included, falls to the email branch. For example, caseIndex 7 shows the work-areas
 * sheet and caseIndex 99 composes an email.
 */
class ActionLambda(val context: Context, val caseIndex: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // Every branch here calls invoke_2, so the action is actually chosen there.
        when (caseIndex) {
            0 -> invoke_2()
            1 -> invoke_2()
            2 -> invoke_2()
            3 -> invoke_2()
            4 -> invoke_2()
            5 -> invoke_2()
            6 -> invoke_2()
            7 -> invoke_2()
            8 -> invoke_2()
            9 -> invoke_2()
            10 -> invoke_2()
            11 -> invoke_2()
            12 -> invoke_2()
            else -> invoke_2()
        }
    }

    fun invoke_2() {
        when (caseIndex) {
            // Indices 0 through 5 all show the same blocked-content notice for the context.
            0 -> {
                AppUtils.showContentBlocked(context)
            }

            1 -> {
                AppUtils.showContentBlocked(context)
            }

            2 -> {
                AppUtils.showContentBlocked(context)
            }

            3 -> {
                AppUtils.showContentBlocked(context)
            }

            4 -> {
                AppUtils.showContentBlocked(context)
            }

            5 -> {
                AppUtils.showContentBlocked(context)
            }

            6 -> {
                context.showDialog(topic = SupportTopic.RecurrentPaymentFailed)
            }

            // Builds the work-areas sheet. It inflates the layout without a parent, checks that
            // each required child exists, and attaches handlers to the close and got-it buttons.
            // It then sets the content and passes the sheet frame to the helper.
            7 -> {
                val dialog = BaseModalDialog(context)
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_work_areas_info, null, false)
                val layout = view as ConstraintLayout
                // lastId tracks the view currently being looked up, so when a lookup returns null
                // the exception below names that resource. For example, if guideline68 is absent,
                // the chain stops with lastId equal to R.id.guideline68.
                var lastId = R.id.guideline67
                // Each nested check proceeds only when the previous view was found, in the same
                // order in which lastId is advanced.
                if ((ViewFinder.findChildViewById(view, R.id.guideline67) as Guideline?) != null) {
                    lastId = R.id.guideline68
                    if ((ViewFinder.findChildViewById(view, R.id.guideline68) as Guideline?) != null) {
                        lastId = R.id.ivClose
                        val closeButton = ViewFinder.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                        if (closeButton != null) {
                            lastId = R.id.linearLayout8
                            if ((ViewFinder.findChildViewById(view, R.id.linearLayout8) as LinearLayout?) != null) {
                                lastId = R.id.textView22
                                if ((ViewFinder.findChildViewById(view, R.id.textView22) as TextView?) != null) {
                                    lastId = R.id.textView245
                                    if ((ViewFinder.findChildViewById(view, R.id.textView245) as TextView?) != null) {
                                        lastId = R.id.textView247
                                        if ((ViewFinder.findChildViewById(view, R.id.textView247) as TextView?) != null) {
                                            lastId = R.id.txtTitle
                                            if ((ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?) != null) {
                                                lastId = R.id.view15
                                                if (ViewFinder.findChildViewById<View>(view, R.id.view15) != null) {
                                                    lastId = R.id.wbtnGotIt
                                                    val gotItButton = ViewFinder.findChildViewById(
                                                        view,
                                                        R.id.wbtnGotIt
                                                    ) as WebelMainButton?
                                                    if (gotItButton != null) {
                                                        // The close icon and the got-it button both get
                                                        // click handlers that receive this dialog, each
                                                        // created with its own constant.
                                                        UiUtils.setOnSafeClickListener(
                                                            closeButton,
                                                            CancelDialogClick(dialog, 5)
                                                        )
                                                        gotItButton.setSafeOnClickListener(SafeClickListenerPair(dialog, 4))
                                                        // The design_bottom_sheet frame is part of the
                                                        // container that BottomSheetDialog builds around its
                                                        // content, so it is looked up only after
                                                        // setContentView. The !! throws if it is absent.
                                                        dialog.setContentView(layout)
                                                        val sheetView = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                                                        BottomSheetHelper.setBottomSheetState(
                                                            sheetView as FrameLayout,
                                                            "from(...)",
                                                            3,
                                                            dialog
                                                        )
                                                        // Returning here skips the throw; the throw is
                                                        // reached only when some lookup returned null.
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
                // The message carries the full resource name of lastId, that is, the first view in
                // the chain that was not found.
                throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(lastId)))
            }

            8 -> {
                // Cases 8 and 9 open the dialog with no support topic, so that every
                // argument stays defaulted.
                context.showDialog()
            }

            9 -> {
                context.showDialog()
            }

            // Indices 10 and 11 both open the support dialog with the payment-error topic, while 6
            // and 12 use the recurrent-payment-failed topic.
            10 -> {
                context.showDialog(topic = SupportTopic.PaymentError)
            }

            11 -> {
                context.showDialog(topic = SupportTopic.PaymentError)
            }

            12 -> {
                context.showDialog(topic = SupportTopic.RecurrentPaymentFailed)
            }

            else -> {
                val shared = TemplateFormatter.instance
                // The recipient address and the subject both come from string resources through
                // the provider, then go to the email helper together with this context.
                val address = StringManagerProvider.getInstance().getString(R.string.verification_email)
                val subject = StringManagerProvider.getInstance().getString(
                    R.string.subject_mail_verification_problem
                )
                IntentHelper.sendEmail(context, address, subject)
            }
        }
    }
}
