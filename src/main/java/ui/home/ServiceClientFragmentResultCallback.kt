/*
 * Handles activity results for ServiceClientFragment, with a selector fixed at construction
 * choosing one of eleven numbered branches or a fallback that calls refreshIfLogged. The branches
 * rebind the logged-in state, apply favorite changes, report payment outcomes, forward the result
 * intent through fragment.callback with an action string, show a snackbar or dialog, start a
 * payment check or open a card. Several branches act only on RESULT_OK, while others run on any
 * result code.
 */
package ui.home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.getSerializableExtraSafe
import app.dimens.getSerializableSafe
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.isClientUser
import snackbar.SnackbarFactory
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo

class ServiceClientFragmentResultCallback(
    val fragment: ServiceClientFragment,
    val selector: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (selector) {
            // Branches 0 and 3 are identical: after a successful result, a client user gets the
            // logged-in state bound in place, and any other user makes the host recreate the
            // screen.
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.context?.let {
                        if (it.isClientUser()) {
                            fragment.bindLoggedState()
                        } else {
                            fragment.callback?.onResult(null, "recreate")
                        }
                    }
                }
            }

            1 -> {
                // Runs whatever the result code is; nothing happens without extras or a
                // changedProfessional map.
                result.data?.extras?.let {
                    @Suppress("UNCHECKED_CAST")
                    val changedProfessional = it.getSerializableSafe(
                        "changedProfessional",
                        HashMap::class.java
                    ) as HashMap<String, Boolean>?

                    if (changedProfessional != null) {
                        // This is the same map shape that branch 8 builds from a single listingId
                        // and flag.
                        fragment.applyFavorites(changedProfessional)
                    }

                }
            }

            2 -> {
                // showMessage(false) runs first in every case, even when no payment info came
                // back.
                fragment.showMessage(false)

                val paymentAuthorizedInfo =
                    result.data?.getSerializableExtraSafe(
                        "paymentAuthorized",
                        PaymentAuthorizedInfo::class.java
                    )
                // Any null along this chain makes the flag false, so a missing result falls to the
                // generic error path.
                val canceledInAnotherScreen =
                    paymentAuthorizedInfo?.paymentAuthorizeError?.errorInfo?.internalCode ==
                        ApiErrorCode.ClientBalanceOutdatedNeedsReconfirmation

                when {
                    canceledInAnotherScreen -> {
                        fragment.context?.let {
                            // Only this one error code gets the dialog; every other outcome goes
                            // to showPaymentError.
                            val dialogBuilder = AlertDialogBuilder(it)
                            dialogBuilder.setTitle(R.string.no_balance_available_dialog_title)
                            dialogBuilder.setMessage(R.string.no_balance_available_dialog_text)
                            dialogBuilder.setPositiveButton(R.string.understood, null)
                            dialogBuilder.show(null)
                        }
                    }

                    else -> {
                        val paymentAuthorized = paymentAuthorizedInfo?.paymentAuthorized
                        if (paymentAuthorized != null) {
                            fragment.showPaymentError(
                                paymentAuthorized.success,
                                paymentAuthorized.additional.ended,
                                paymentAuthorized.additional.errorCode
                            )
                        } else {
                            // With no authorization data, the error is reported as not successful,
                            // not ended and without a code.
                            fragment.showPaymentError(false, false, null)
                        }
                    }
                }
            }

            3 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.context?.let {
                        if (it.isClientUser()) {
                            fragment.bindLoggedState()
                        } else {
                            fragment.callback?.onResult(null, "recreate")
                        }
                    }
                }

            }

            4 -> {
                // The refresh comes before the code check, so a canceled result still refreshes.
                fragment.refreshIfLogged()
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    // An intent with a goTo extra is forwarded as it is; any other OK result,
                    // including a null intent, also asks for a snackbar.
                    if (data != null && data.hasExtra("goTo")) {
                        fragment.callback?.onResult(data, "changeTabFromIntent")
                    } else {
                        fragment.callback?.onResult(data, "changeTabFromIntentAndSnackbar")
                    }
                }
            }

            5 -> {
                // The intent is forwarded regardless of the result code, and the fragment
                // refreshes afterwards.
                result.data?.let {
                    fragment.callback?.onResult(it, "changeTabFromIntent")
                }
                fragment.refreshIfLogged()
            }

            6 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.refreshIfLogged()
                }
            }

            7 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    fragment.refreshIfLogged()
                    // The snackbar is attached to the binding's parent view, cast to
                    // ConstraintLayout.
                    fragment.binding?.let {
                        SnackbarFactory.showSnackbar(
                            parent = it.parent as ConstraintLayout,
                            icon = R.drawable.ic_tick_snackbar,
                            text = R.string.rating_sent
                        ).show()
                    }
                }
            }

            8 -> {
                val data = result.data
                if (data != null) {
                    val listingId =
                        data.getSerializableExtraSafe("listingId", String::class.java)

                    // A listingId ends the branch early, so no refresh happens. For example, "a"
                    // with isFavorite true becomes {"a": true}; a missing isFavorite reads as
                    // false.
                    if (listingId != null) {
                        data.extras?.let {
                            val isFavorite =
                                it.getBoolean("isFavorite")

                            val changedProfessional = HashMap<String, Boolean>()
                            changedProfessional[listingId] = isFavorite
                            fragment.applyFavorites(changedProfessional)
                        }
                        return
                    }
                }
                // Reached only when there is no intent or no listingId.
                fragment.refreshIfLogged()
            }

            9 -> {
                // The result itself is ignored; a payment authorization check is started with
                // resultLauncher11.
                fragment.context?.let {
                    ActivityNavigator(
                        it,
                        fragment.resultLauncher11
                    )
                        .checkPaymentAuthorizationIntent()
                }
            }

            10 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val favoriteCard = UserSingleton.user.client.favoriteCard
                    // A missing favorite card is passed as an empty string.
                    fragment.openCard(favoriteCard ?: "")
                }
            }

            else -> {
                // Any selector outside 0 to 10 only calls refreshIfLogged.
                fragment.refreshIfLogged()
            }
        }
    }
}
