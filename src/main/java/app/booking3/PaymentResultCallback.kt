/*
 * Routes activity results from the booking payment flow back into BookingPaymentPresenter, with
 * one caseValue per launched screen. Cases 0, 1 and 4 act only on RESULT_OK, case 5 acts on
 * anything but RESULT_CANCELED, and case 2 acts on any result. Case 3 reads a
 * PaymentAuthorizedInfo extra and then confirms, asks about balance, or cancels and shows a 3DS
 * error. Any other value parses Google Pay PaymentData. The branches coordinate through stateData
 * flags such as checked, pendingSnackbar, processing and paymentProcessActive.
 */
package app.booking3

import android.app.Activity
import com.google.android.gms.wallet.PaymentData
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo
import app.analytics.AppLogger
import app.model.ApiErrorCode
import app.errors.ErrorDialogs
import app.util.AppUtils
import tracking.AnalyticsTracker
import app.util.SnackbarBuilder
import app.dimens.getParcelableExtraSafe as getParcelableExtraCompat
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class PaymentResultCallback(
    private val param: BookingPaymentPresenter, private val caseValue: Int
) : ActivityResultCallback<Any> {
    /**
     * The result is cast to ActivityResult; any other type throws a ClassCastException. ActivityResult.resultCode is compared
     * with Activity result codes, and ActivityResult.data is read as an Intent.
     */
    override fun onActivityResult(result: Any) {
        when (caseValue) {
            0 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    param.stateData.refreshData()
                    with(param.stateData) {
                        // A set checked flag is consumed here: it is cleared and the cards reload
                        // in a coroutine. When the flag is not set, only the pay button is
                        // refreshed.
                        if (checked) {
                            checked = false
                            param.launchCoroutine {
                                param.loadCards(false)
                            }
                        } else {
                            param.updatePayButton()
                        }
                    }
                }
            }
            1 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    AnalyticsTracker.instance().onPaymentMethodsChanged()
                    param.togglePaymentSelection()
                }
            }
            2 -> {
                result as ActivityResult
                // The result itself is ignored. The pending snackbar is shown and its flag cleared
                // only when the presenter has a context; otherwise the flag stays set.
                param.getContext()?.let {

                    SnackbarBuilder(
                        it,
                        param.snackbarMessage
                    ).show()
                    param.stateData.pendingSnackbar = false
                }
            }
            3 -> {
                result as ActivityResult

                // Three outcomes return early: either balance error code shows the no-balance
                // dialog, and success confirms the booking. A missing intent, a missing extra or
                // any other content falls through to the failure path below.
                result.data?.let {
                    it.getParcelableExtraCompat(
                        "paymentAuthorized", PaymentAuthorizedInfo::class.java
                    ).let {
                        // The balance code is checked on both the authorize error and the
                        // authorized payload, and before success. A payload that has success
                        // together with that code still shows the dialog.
                        if (it?.paymentAuthorizeError?.errorInfo?.internalCode == ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation) {
                            param.showNoBalanceDialog()
                            return
                        }
                        if (it?.paymentAuthorized?.additional?.errorCode == ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation) {
                            param.showNoBalanceDialog()
                            return
                        }

                        if (it?.paymentAuthorized?.success == true) {

                            param.onBookingConfirmed()
                            return

                        }
                    }
                }

                // On the failure path, the payment process is cancelled only if it was active, but
                // the flag is cleared either way.
                if (param.stateData.paymentProcessActive) {
                    param.cancelPaymentProcess()
                }
                param.stateData.paymentProcessActive = false
                AppUtils.showMessage(param, false)
                param.getContext()?.let {
                    ErrorDialogs.showErrorDialog(
                        it, requestApiResult = RequestApiResult().apply {
                            // A fresh RequestApiResult holding only ThreeDsError lets the standard
                            // error dialog be used without a server response, and the close action
                            // ignores its Boolean.
                            errorInfo.setInternalCode(ApiErrorCode.ThreeDsError)
                        }, buttonText = R.string.understood, closeAction = IgnoreBooleanAction
                    )
                }


                // Payment selection is toggled after the dialog call, whether or not a context was
                // available.
                param.togglePaymentSelection()

            }
            4 -> {
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    param.stateData.refreshData()
                    param.updatePayButton()
                    // The snackbar is only flagged here, because case 2 is the branch that shows
                    // param.snackbarMessage and clears this flag.
                    param.stateData.pendingSnackbar = true
                }
            }
            5 -> {
                result as ActivityResult
                // Any code other than cancel is accepted, not just RESULT_OK, as long as the
                // intent carries a BookingData extra.
                if (result.resultCode != Activity.RESULT_CANCELED) {
                    result.data?.let {
                        it.getParcelableExtraCompat(
                            "bookingData", BookingData::class.java
                        )?.let {
                            // Processing is cleared and the returned booking is merged into
                            // stateData.bookingData before the address change and pay button
                            // updates run, so both updates see the new data.
                            param.stateData.processing = false
                            AnalyticsTracker.instance().onBookingDataUpdated()
                            param.stateData.bookingData.hydrateFromBookingData(it)

                            param.onChangeAddress()

                            param.updatePayButton()
                        }
                    }
                }
            }
            else ->
            {
                result as ActivityResult
                when (result.resultCode) {
                    // On RESULT_OK the intent is parsed as Google Pay PaymentData and passed to
                    // handlePaymentSuccess. A missing intent or absent payment data does nothing.
                    Activity.RESULT_OK -> result.data?.let { intent ->
                        PaymentData.getFromIntent(intent)?.let(param::handlePaymentSuccess)
                    }

                    // A cancellation is logged and showMessage is called with false, and any other
                    // result code is ignored.
                    Activity.RESULT_CANCELED -> {
                        AppLogger.log(
                            AppLogger.getInstance(), "resolvePaymentForResult RESULT_CANCELED"
                        )
                        AppUtils.showMessage(param, false)
                    }

                    else -> Unit
                }
            }
        }
    }
}
