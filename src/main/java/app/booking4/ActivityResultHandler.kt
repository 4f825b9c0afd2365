/*
 * Routes each launched activity's result back to a DetailsProfessionalController, picking the
 * reaction from the caseId fixed when the handler is built. Cases 0 and 1 re-sync addresses and
 * availability for a client user and reopen login for anyone else. Cases 3 and 4 copy the
 * BookingData returned in the result intent into the shared fragment.state, then rebuild the form
 * responses from it. Every branch reads or writes that one state object, so what a later call sees
 * depends on the order of the steps.
 */
package app.booking4

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import listeners.DialogStateListener
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.booking.BookingData
import app.dimens.getSerializableExtraSafe
import app.model.AppPreferences
import app.util.AppUtils

/**
 * Each instance serves one kind of launch. Any caseId other than 0 through 6 falls to the form
 * reload at the end.
 */
class ActivityResultHandler(
    private val fragment: DetailsProfessionalController,
    private val caseId: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (caseId) {
            0 -> {
                if (result.resultCode == RESULT_OK) {
                    // Without a context nothing in this branch runs, not even the login fallback.
                    fragment.getContext()?.let { ctx ->
                        if (AppPreferences.isClientUser(ctx)) {
                            (fragment.activity as BaseActivity<*>?)?.updateLoggerUserInfo()
                            // The favorite address is written into state before addresses are
                            // fetched and availability is auto-selected. refresh runs last, after
                            // those steps.
                            fragment.state.applyFavoriteAddress()
                            fragment.fetchAddresses()
                            fragment.autoSelectAvailability()
                            fragment.refresh()
                        } else {
                            fragment.openLoginScreen()
                        }
                    }
                }
            }

            1 -> {
                if (result.resultCode == RESULT_OK) {
                    fragment.getContext()?.let { ctx ->
                        if (AppPreferences.isClientUser(ctx)) {
                            (fragment.activity as BaseActivity<*>?)?.updateLoggerUserInfo()
                            // This branch differs from case 0 only by toggling the favorite before
                            // the same refresh sequence.
                            fragment.toggleFavorite()
                            fragment.state.applyFavoriteAddress()
                            fragment.fetchAddresses()
                            fragment.autoSelectAvailability()
                            fragment.refresh()
                        } else {
                            fragment.openLoginScreen()
                        }
                    }
                }
            }

            2 -> {
                if (result.resultCode == RESULT_OK) {
                    fragment.state.applyFavoriteAddress()
                    fragment.updateAddresses()
                }
            }

            3 -> {
                // showMessage is called with false for every result code. It goes through the
                // banner's button when both the banner and the button exist, and falls back to the
                // plain call otherwise.
                val bookBanner = fragment.findBookBanner()
                val webelButton = bookBanner?.button
                if (bookBanner != null && webelButton != null) {
                    AppUtils.showButtonMessage(fragment, false, webelButton)
                } else {
                    AppUtils.showMessage(fragment, false)
                }

                // Only OK and CANCELED are matched, so other codes get just the message call
                // above. On cancel, the bookingData passed back replaces the state's booking and
                // the form steppers are re-selected from it.
                when (result.resultCode) {
                    RESULT_OK -> fragment.register()
                    RESULT_CANCELED -> result.data?.let { data ->
                        val bookingData = data.getSerializableExtraSafe("bookingData", BookingData::class.java)
                        bookingData?.let {
                            fragment.state.bookingData.hydrateFromBookingData(it)
                            val formResponses = fragment.state.formResponses
                            // Clearing before addAll replaces the responses, so repeated results
                            // never stack duplicates.
                            formResponses.clear()
                            formResponses.addAll(fragment.state.bookingData.serviceData.formResponse)
                            val mainForm = fragment.findMainForm()
                            mainForm?.setSelectedStepperFromResponses(fragment.state.formResponses)
                            fragment.autoSelectBooking()
                        }
                    }
                }
            }

            4 -> {
                // Every code except CANCELED, custom codes included, proceeds. The form responses
                // are rebuilt even when no bookingData came back, in which case they come from the
                // booking already held in state.
                if (result.resultCode != RESULT_CANCELED) {
                    result.data?.let { data ->
                        val bookingData = data.getSerializableExtraSafe("bookingData", BookingData::class.java)
                        bookingData?.let {
                            fragment.state.bookingData.hydrateFromBookingData(it)
                        }
                    }
                    val formResponses = fragment.state.formResponses
                    formResponses.clear()
                    formResponses.addAll(fragment.state.bookingData.serviceData.formResponse)
                    val mainForm = fragment.findMainForm()
                    mainForm?.setSelectedStepperFromResponses(fragment.state.formResponses)
                    // The services picked in the flow are the listing's steppers now, which autoSelectBooking books.
                    if (fragment.state.isTableCategory()) fragment.state.stepperResponses.apply { clear(); addAll(formResponses) }
                    fragment.autoSelectBooking()
                    // onAddToCart runs only after autoSelectBooking has applied the rebuilt
                    // responses.
                    fragment.onAddToCart()
                }
            }

            5 -> {
                if (result.resultCode != RESULT_CANCELED) {
                    fragment.state.instantBook = false
                    val isTableOrVariant = fragment.state.isTableCategory()
                    // instantBook is cleared before login is required. The listener receives mode
                    // 1 and whether the state is a table category.
                    fragment.requireLogin(DialogStateListener(fragment, isTableOrVariant, 1))
                }
            }

            6 -> {
                // The result code is ignored here: addresses are reloaded and the selector reopens
                // on every result.
                fragment.updateAddresses()
                fragment.showAddressSelector()
            }

            else -> {
                // Unknown ids reload the form for the current professional and selected listing,
                // whatever the result code.
                fragment.loadForm(fragment.state.getProfessionalId(), fragment.state.bookingData.selectedListing.listingId)
            }
        }
    }
}
