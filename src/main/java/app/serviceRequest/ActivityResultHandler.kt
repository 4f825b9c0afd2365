/*
 * Handles the results of activities launched from the booking flow, with the behaviour picked by
 * the `kind` fixed at construction. For kinds 0 and 1, an OK result closes the booking activity
 * with OK. Any other result copies a returned "bookingData" extra into the activity's model. Kind
 * 1 also pushes that booking's service description into the description fragment and its text
 * field. Every other kind acts only on OK: it fills the service address from the user's favorite
 * or first address, then confirms the booking.
 */
package app.serviceRequest

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.dimens.UiUtils
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.booking.oldBookingFlow.OldBookingFlowActivity
import es.zalvivo.webel.models.internal.booking.BookingData

/**
 * `kind` selects the branch in onActivityResult: 0, 1, or any other value.
 */
class ActivityResultHandler(
    private val activity: OldBookingFlowActivity,
    private val kind: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val response = result

                // Finishing with RESULT_OK and an empty Intent passes the success on to whoever
                // started this activity, so it closes too.
                if (response.resultCode == Activity.RESULT_OK) {
                    // Leave automatically if success
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    val data = response.data
                    // If the result carries no Intent, or the extra is missing or unreadable, the
                    // model keeps its current booking data.
                    if (data != null) {
                        val bookingData = UiUtils.getSerializableExtraSafe(
                            data, "bookingData", BookingData::class.java
                        )
                        if (bookingData != null) {
                            activity.model.bookingData = bookingData
                        }
                    }
                }
            }

            1 -> {
                val response = result

                if (response.resultCode == Activity.RESULT_OK) {
                    // Leave automatically if success
                    activity.setResult(Activity.RESULT_OK, Intent())
                    activity.finish()
                } else {
                    val data = response.data
                    if (data != null) {
                        val bookingData = UiUtils.getSerializableExtraSafe(
                            data, "bookingData", BookingData::class.java
                        )
                        if (bookingData != null) {
                            activity.model.bookingData = bookingData
                            val desc = activity.model.bookingData.serviceData.description
                            val descModel = activity.leadDescriptionFragment
                            // The fragment's stored description is always updated; the text field
                            // is set only while viewBinding is non-null.
                            descModel.description = desc
                            descModel.viewBinding?.let {
                                (it.e as com.google.android.material.textfield.TextInputEditText).setText(desc)
                            }
                        }
                    }
                }
            }

            else -> {
                val response = result
                // Non-OK results in this branch are ignored.
                if (response.resultCode == Activity.RESULT_OK) {
                    activity.model.bookingData.serviceData.address.hydrateFromAddress(
                        UserSingleton.getUser().client.getFavoriteOrFirstAddress()
                    )
                    // Confirmation runs only after the address has been filled from the user's
                    // addresses.
                    activity.confirmBooking()
                }
            }
        }
    }
}
