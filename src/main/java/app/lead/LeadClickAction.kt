/*
 * Wraps each click action of the booking summary screen in a no-argument function, so it can be
 * passed to dialog buttons and click callbacks. The integer given to the constructor picks the
 * action. Code 0 submits the request, 1 to 3 open the start date picker, the address dialog or the
 * saved-address selector, and 4 and 5 are the buttons of the missing-details dialog that code 0
 * may show. Any other code, such as the 6 passed by LeadCreationContinuation, sends the user back
 * to pick dates.
 */
package app.lead

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.model.ButtonStyle
import app.model.RequestSource
import app.model.ActivityNavigator
import app.municipality.AddressDialogFragment
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers

class LeadClickAction(owner: BookingSummaryPresenter, i: Int) : Function0<Unit> {
    private val owner: BookingSummaryPresenter
    private val i: Int
    private fun performAction() {
        when (i) {
            0 -> {
                val context = owner.context
                if (context == null) return

                // The flag is kept in the userPreferences file and defaults to true, so the check
                // runs until the flag has been written as false.
                val prefs = context.getSharedPreferences(
                    "userPreferences",
                    Context.MODE_PRIVATE
                )

                // The missing address details dialog is only offered once
                if (prefs.getBoolean("branchLinkData", true)) {
                    val addr = owner.model.bookingData
                        .serviceData
                        .address
                        .additional

                    // Null, empty or whitespace-only additional details all count as missing.
                    if (addr.isNullOrBlank()) {
                        // The flag is cleared only when the details are blank. An address that
                        // already has details leaves the flag true, so the check runs again on the
                        // next submit.
                        prefs.edit().putBoolean("branchLinkData", false).apply()


                        val ctx = owner.context ?: return
                        val dialog = AlertDialogBuilder.create(
                            ctx,
                            R.string.address_details_missing_title,
                            R.string.address_details_missing_text
                        )
                        dialog.setImage(
                            R.drawable.ic_address_details_missing,
                            300,
                            150
                        )
                        dialog.setPositiveStyle(ButtonStyle.NORMAL)
                        // Code 4 opens the address dialog so the user can add the missing details
                        // instead of submitting.
                        dialog.setPositiveButton(
                            R.string.add_details,
                            LeadClickAction(
                                owner,
                                4
                            )
                        )
                        dialog.setNegativeStyle(ButtonStyle.GREY_STROKE)

                        // Code 5 submits the lead anyway, with no details added.
                        dialog.setNegativeButton(R.string.address_details_missing_button, onClick = LeadClickAction(
                                owner,
                                5
                            ))

                        dialog.show(null)


                        return
                    } else {

                        owner.submitRequest()
                        return
                    }
                }

                // This point is reached once the flag is false, and the lead is submitted with no
                // address check.
                owner.submitRequest()
                return
            }
            1 -> {
                owner.showStartDatePicker()
                return
            }
            2 -> {
                owner.showAddressDialog(null)
                return
            }
            3 -> {
                val activity: BaseActivity<*>? = owner.activity as BaseActivity<*>?
                if (activity != null) {
                    val supportFragmentManager: FragmentManager? =
                        activity.supportFragmentManager
                    if (supportFragmentManager != null) {
                        // The selector lists the addresses of the client held in UserSingleton.
                        val addressSelectorDialog =
                            AddressDialogFragment(UserSingleton.user.client.addresses)
                        addressSelectorDialog.show(
                            supportFragmentManager,
                            "addressSelectorFragmentDialog"
                        )
                        return
                    }
                }
                return
            }
            4 -> {
                owner.showAddressDialog(null)
                return
            }
            5 -> {
                owner.submitRequest()
                return
            }
            else -> {
                val context: Context? = owner.context
                if (context != null) {
                    val userData = owner.model.bookingData
                    // A recurrent service only reopens the start date picker. For any other
                    // service, availability is cleared and the old booking flow starts with
                    // finishCaller set to true. Nothing happens when the presenter has no context.
                    if (userData.serviceData.isRecurrent) {
                        owner.showStartDatePicker()
                    } else {
                        userData.serviceData.clearAvailability()
                        ActivityNavigator(context = context, finishCaller = true).oldBookingFlowIntent(
                            userData,
                            RequestSource.LEAD,
                            null,
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
                return
            }

        }
    }

    override operator fun invoke() {
        performAction()
    }

    init {
        this.owner = owner
        this.i = i
    }
}
