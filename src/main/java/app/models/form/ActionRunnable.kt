/*
 * Runs one of several deferred UI actions from a single Runnable, chosen by the integer kind given
 * at construction. The three untyped arguments are cast inside each branch, so a caller must pass
 * them in the exact order and types that branch expects, or run throws ClassCastException. Kind 0
 * inserts a redeemed voucher into the codes list. Kind 1 unfocuses the weekly event form, kind 2
 * adds a dispute image and kind 3 fills the start-hour selector. Kind 5 and any kind outside 0 to
 * 5 forward a result or an error to a listener.
 */
package app.models.form

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import app.bindings.AddEventBinding
import cv.l_2
import cv.n_2
import cv.u_2
import cv.x0_2
import es.zalvivo.webel.components.WebelTextInputLayout
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.voucher.Voucher
import app.badges.ApiResult
import io.intercom.android.sdk.overlay.OverlayPresenter
import java.io.IOException
import app.model.VoucherStatus
import app.model.hideKeyboard
import app.bindings.FragmentWeeklyEventBinding
import availability.hourly.AvailabilityFilterFragment
import app.dialogs2.EventWeeklyFragment

/**
 * What arg1 to arg3 hold depends entirely on kind and none is null-checked, so a null fails at any
 * cast to a non-null type.
 */
class ActionRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int
) : Runnable {
    override fun run() {
        when(kind) {
            // Kind 0 expects (Voucher, MyCodesActivity, ApiResult), as LoadCodesSuspend posts it.
            // Only an ACTIVE voucher is inserted, and it goes in at position 0 so it shows first.
            0 -> (arg1 as Voucher).run {
                val activity = arg2 as MyCodesActivity
                val result = arg3 as ApiResult
                if (status == VoucherStatus.ACTIVE) {
                    with(activity.binding.rvCodes) {
                        insertItem(this@run, 0)
                    }
                }

                // The veil and loading state are cleared whether or not the voucher was inserted,
                // and the empty state is then recomputed from the final list.
                activity.binding.rvCodes.hideVeil()
                activity.binding.rvCodes.setLoading(false)
                MyCodesActivity.updateEmptyState(activity)
            }
            1 -> {
                // Kind 1 expects (EventWeeklyFragment, FragmentWeeklyEventBinding, Context).
                val fragment: EventWeeklyFragment = arg1 as EventWeeklyFragment
                val binding = arg2 as FragmentWeeklyEventBinding

                val context = arg3 as Context
                // The listener is optional; when it is null, only the scroll, focus and keyboard
                // steps below run.
                fragment.listener?.onResult(null, "collapseAppbar")
                (binding.scrollView as NestedScrollView).k(130)
                val textInput = binding.textInput as WebelTextInputLayout
                textInput.editText.clearFocus()
                textInput.clearFocus()
                context.hideKeyboard(textInput.editText)
            }
            2 -> {
                arg1.run {
                    // Kind 2 expects (DisputeActivity, Uri, String). When isLimitReached is true,
                    // the dialog is shown and nothing is added.
                    val activity = arg1 as DisputeActivity
                    val image = arg2 as Uri
                    val timestamp = arg3 as String
                    if (activity.model.isLimitReached()) {
                        activity.showTooManyImagesDialog()
                    } else {
                        activity.model.images.add(GalleryImage(image, timestamp))

                        // isFull is checked after the add, so when the new image makes the list
                        // full, the entry at index 0, the earliest added, is dropped.
                        if (activity.model.isFull())
                            activity.model.images.removeAt(0)

                        // This one refresh covers both the add and the possible removal, and it is
                        // skipped when galleryAdapter is null.
                        activity.galleryAdapter?.notifyDataSetChanged()
                    }
                }
            }
            3 -> {
                (arg1 as AvailabilityFilterInner.DataAvailability).run {
                    // Kind 3 expects (DataAvailability, AddEventBinding,
                    // AvailabilityFilterFragment); the binding comes second here, unlike the order
                    // kind 1 uses.
                    val fragment: AvailabilityFilterFragment = arg3 as AvailabilityFilterFragment
                    val binding = arg2 as AddEventBinding
                    // With extension 0 the selector gets only startMinutes as exact data, while
                    // any non-zero extension passes the whole range instead.
                    if (startRangeSearched.extension == 0) {
                        (binding.startHourSelector as WebelStartHourSelector).setExactData(startRangeSearched.startMinutes)
                    } else {
                        val filter: AvailabilityFilterInner? = fragment.filter
                        // isDefault falls back to false when the fragment has no filter.
                        val isDefault: Boolean = filter?.noRangeSelected ?: false
                        (binding.startHourSelector as WebelStartHourSelector).setRangeData(isDefault, startRangeSearched)
                    }
                }
            }
            4 -> {
                // Kind 4 casts its third argument to Int?, so null is accepted here, unlike in the
                // other branches.
                OverlayPresenter.e(
                    arg1 as OverlayPresenter,
                    arg2 as ViewGroup,
                    arg3 as Int?
                )
            }
            5 -> {
                // When the call's cancellation check is true, the listener gets onFailure with an
                // IOException carrying "Canceled" instead of the result, so it never receives
                // both.
                val wrapper = arg1 as n_2
                val responseListener = arg2 as l_2<Any?>
                val result = arg3 as x0_2<Any?>
                val call = wrapper.c as u_2<Any?>

                if (call.e.isCanceled())
                    responseListener.onFailure(call, IOException("Canceled"))
                else
                    responseListener.onResponse(call, result)
            }
            else -> {
                // Any kind other than 0 to 5 lands here. The third argument must be a Throwable,
                // and it is passed to onFailure with the same call object that kind 5 uses.
                val wrapper = arg1 as n_2
                val errorListener = arg2 as l_2<Any?>
                val throwable = arg3 as Throwable
                errorListener.onFailure(wrapper.c as u_2<Any?>, throwable)
            }
        }
    }
}
