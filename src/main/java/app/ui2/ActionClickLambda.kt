/*
 * Runs one of 29 numbered click actions, or a fallback, from a single no-argument function whose
 * index picks both the expected receiver type and the action. Many branches cast the receiver and
 * call one of its optional callbacks, so a click does nothing while that callback is unset. Others
 * build an alert, show a fragment dialog, press back, finish with a result, close a dialog or hand
 * the receiver to AppUtils. The object holds only the receiver and index, so one receiver can be
 * wrapped several times with different indices. A receiver whose type does not match its index
 * fails with ClassCastException only when invoked, not when constructed.
 */
package app.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import app.balance.BalanceTransactionAdapter
import app.changelog.PlatformCommitmentFragment
import app.data.TextStyler
import app.form.ProfessionalFormView
import app.model.getFragmentManager
import app.refund.details.RefundViewerPresenter
import app.util.AppUtils
import chat.CannotFindAddressDialog
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelServiceDate
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.galleryCarousel.WebelGallerySmall
import es.zalvivo.webel.components.hourSelector.StartEndSelector
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.components.listingCarousell.WebelListingCarousel
import es.zalvivo.webel.domain.auth.login.selectUserRol.SelectUserRolActivity
import es.zalvivo.webel.domain.baseTick.BaseTickModal
import es.zalvivo.webel.domain.payments.payment.PaymentsActivity
import es.zalvivo.webel.domain.payments.payment.balance.infoClientBalance.InfoClientBalanceActivity
import es.zalvivo.webel.domain.payments.payment.balance.infoProfessionalBalance.InfoProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.billingMethod.BillingMethodActivity
import es.zalvivo.webel.domain.payments.promotions.howCodeWorks.HowCodeWorksActivity
import kotlin.jvm.internal.Lambda
import ui.webel.CommissionFragment

// Shared no-argument action; index selects what receiver is and which action runs on it
class ActionClickLambda(
    val receiver: Any,
    val index: Int
) : Lambda<Unit>(0), () -> Unit {

    /**
     * The receiver's properties are read at click time, so callbacks assigned after this object
     * was built are still used.
     */
    override fun invoke() {
        when (index) {
            0 -> {
                (receiver as HideListingView).onHideClickListener?.invoke()
            }

            1 -> {
                with(receiver as OptionalBindingLayout) {
                    // An informational alert: its only button is the negative one, and show is
                    // passed null, whereas branch 9 passes a callback.
                    val dialog = AlertDialogBuilder(context)
                    dialog.setTitle(R.string.rejection_requests)
                    val styler =
                        TextStyler(context, R.string.rejecting_request_something_reduces_confidence_in_platform)
                    // The styler is given a second string and a text style before build, so
                    // setMessage receives the styled result instead of the plain resource.
                    styler.applyStyle(R.string.affects_your_visibility, R.style.RobotoSemiBold14Text)
                    dialog.setMessage(styler.build())
                    dialog.setNegativeButton(R.string.understood)
                    dialog.show(null)
                }
            }

            // getFragmentManager is handled as nullable; when it yields null, the commission
            // dialog is simply not shown.
            2 -> {
                ((receiver as LevelBadgeView).context.getFragmentManager())?.let {
                    CommissionFragment().show(
                        it,
                        "webelCommissionModalDialog"
                    )
                }
            }

            3 -> {
                (receiver as OfferGoodServiceView).onLinkClickListener?.invoke()
            }

            4 -> {
                (receiver as PriceFilterView).goServicesCallback?.invoke()
            }

            5 -> {
                (receiver as ProfessionalStatisticsView).chatListener?.invoke()
            }

            // RefundDetailsView's own proof button calls this same callback, so both paths share
            // one handler.
            6 -> {
                (receiver as RefundDetailsView).onProofClickCallback?.invoke()
            }

            7 -> {
                with(receiver as RequestOpeningFormView) {
                    // The callback fires only when the mail field reports no error; with an error
                    // the click does nothing, and the municipality field is not checked.
                    if (!(binding.wtilMail as WebelTextInputLayout).hasError) {
                        val text = (binding.wtilMail as WebelTextInputLayout).text
                        val secondText = (binding.wtilMunicipality as WebelTextInputLayout).text
                        // Mail text goes first and municipality text second.
                        requestOpeningCallback?.invoke(text, secondText)
                    }
                }
            }

            8 -> {
                (receiver as ServiceBookBannerView).bookServiceListener?.invoke()
            }

            9 -> {
                // Same pattern as branch 1, but with plain string resources and EmptyCallback
                // singletons for the button and for show.
                val dialog = AlertDialogBuilder((receiver as WebelServiceDate).context)
                dialog.setTitle(R.string.finish_whenever_you_want_dialog_title)
                dialog.setMessage(R.string.finish_whenever_you_want_dialog_text)
                dialog.setNegativeButton(R.string.understood, onClick = EmptyCallback.singletonThirteen)
                dialog.show(EmptyCallback.singletonFourteen)
            }

            10 -> {
                (receiver as PaymentMethodView).createCardCallback?.invoke()
            }

            11 -> {
                (receiver as SuspendListingView).onRequestReviewClick?.invoke()
            }

            12 -> {
                (receiver as UnHideListingView).unHideCallback?.invoke()
            }

            13 -> {
                (receiver as ValidatePaymentView).validatePaymentListener?.invoke()
            }

            14 -> {
                (receiver as WebelGallerySmall).seeMoreClickListener?.invoke()
            }

            15 -> {
                val selector = receiver as WebelHourSelector
                // The start may be null when not chosen yet (an unset end gives 0), and the listener receives them as
                // they are.
                val startMinutes = (selector.binding.startEndSelector as StartEndSelector).getStartMinutesOrNull()
                val endMinutes = (selector.binding.startEndSelector as StartEndSelector).getEndMinutes()
                // Both values reflect the selector's state at the moment of the click.
                selector.onHourChangeListener?.invoke(startMinutes, endMinutes)
            }

            16 -> {
                (receiver as WebelListingCarousel).onClickCallback?.invoke()
            }

            17 -> {
                (receiver as ProfessionalFormView).changeListener?.invoke()
            }

            // Branches 18, 22, 24, 25, 26 and 28 all go through the back dispatcher, so enabled
            // back callbacks run before the activity's default back handling.
            18 -> {
                (receiver as SelectUserRolActivity).onBackPressedDispatcher.onBackPressed()
            }

            19 -> {
                with(receiver as BaseTickModal) {
                    // setResult comes before finish so the caller gets RESULT_OK with
                    // modalModel.enabled stored under "isInstant".
                    setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("isInstant", modalModel.enabled)
                    })
                    finish()
                }
            }

            20 -> {
                with(receiver as CannotFindAddressDialog) {
                    // The listener is notified with a null first argument and a tag string before
                    // the dialog closes; without a listener the dialog still closes.
                    listener?.onResult(null, "notifyAddressNotFound")
                    dismiss()
                }
            }

            // cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
            21 -> {
                (receiver as Dialog).cancel()
            }

            22 -> {
                (receiver as PaymentsActivity).onBackPressedDispatcher.onBackPressed()
            }

            23 -> {
                (receiver as BalanceTransactionAdapter).onWithdrawClick?.invoke()
            }

            24 -> {
                (receiver as InfoClientBalanceActivity).onBackPressedDispatcher.onBackPressed()
            }

            25 -> {
                (receiver as InfoProfessionalBalanceActivity).onBackPressedDispatcher.onBackPressed()
            }

            26 -> {
                (receiver as BillingMethodActivity).onBackPressedDispatcher.onBackPressed()
            }

            27 -> {
                AppUtils.launchEmptyIntent(receiver as RefundViewerPresenter)
            }

            28 -> {
                (receiver as HowCodeWorksActivity).onBackPressedDispatcher.onBackPressed()
            }

            else -> {
                // Every index not matched above, including negative ones, lands here and expects a
                // PlatformCommitmentFragment; like branch 20, it notifies its listener, here with
                // "closeDialog", before dismissing.
                with(receiver as PlatformCommitmentFragment) {
                    listener?.onResult(null, "closeDialog")
                    dismiss()
                }
            }
        }
    }

}
