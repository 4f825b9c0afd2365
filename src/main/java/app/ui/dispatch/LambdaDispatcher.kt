/*
 * Puts several two-argument callbacks in one class: variant picks the body, and first and second
 * hold the captured objects, which are cast to the type that body needs. invoke is the entry
 * point. Variants 12 and 16 read the arguments as a start and an end in minutes and go to
 * onHourSelected, and every other variant reads them as a Uri and a base64 string and goes to
 * onImagePicked. The casts on first and second are only checked when a body runs, so a wrong
 * pairing throws ClassCastException at the first call, not at construction. Results go back either
 * as runnables posted to the UI thread or through a fragment listener's onResult.
 */
package app.ui.dispatch

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.availability.OnceServiceScheduleFragment
import app.badges.FormatFloat
import app.bindings.CalendarBinding
import app.dispatch.ActivityPreferencesBinding as ScheduleBinding
import app.data.TextStyler
import app.dimens.UiUtils
import app.model.MessageState
import app.model.MessageType
import app.model.RequestSource
import app.model.centsToAmount
import app.model.formatCents
import recurrentschedule.RecurrentHourSelectorDialog
import app.registration.ImageRegisterFragment
import app.dispatch.DelayedAction as TaskRunnable
import app.models.form.ActionRunnable as UploadRunnable
import app.util.AppUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.domain.service.cancellation.dispute.DisputeActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.messaging.chat.Image
import es.zalvivo.webel.models.internal.messaging.chat.Message
import java.util.Date
import kotlin.jvm.internal.Lambda

/**
 * The app's own branches of app.ui.LambdaDispatcher, which stays out of the build (its other
 * variants are Compose, paging and reflection internals): two-argument lambdas sharing one class,
 * [variant] selects which body runs. 12: the recurrent hour dialog's hours; 13, 14, 18: a picked
 * image for ImageRegisterFragment, ChatActivity and DisputeActivity; 16: the hours of
 * OnceServiceScheduleFragment.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(
    val variant: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Handles the result of an image pick for variants 13, 14 and any other value; which
     * screen is updated depends on variant.
     */
    fun onImagePicked(
        uri: Uri?,
        base64: String?,
    ) {
        // Each branch decides on its own what a missing uri or base64 means: an error message, a
        // silent return, or a direct add without upload.
        when (variant) {
            13 -> {
                // Variant 13 needs both values. The uri is stored on the calling thread, and the
                // base64 handoff is posted through the activity in second. If either value is
                // null, the fragment's showMessage(false) runs instead.
                if (uri != null && base64 != null) {
                    val fragment = first as ImageRegisterFragment
                    fragment.imageUri = uri
                    (second as FragmentActivity).runOnUiThread(TaskRunnable(14, fragment, base64))
                } else {
                    (first as ImageRegisterFragment).showMessage(false)
                }
            }

            14 -> {
                // Variant 14 ignores a pick with a missing uri or base64 and does nothing.
                if (uri != null && base64 != null) {
                    val activity = first as ChatActivity
                    // The message is built locally before any upload. Its id is the current time
                    // in milliseconds as text, for example "1700000000000", and its status is
                    // LOADING.
                    val message = Message()
                    // Only the image's complete field is set, and it is set to the local uri
                    // string, so the picked file is what the message points at.
                    message.image = Image().apply { complete = uri.toString() }
                    message.type = MessageType.MY_IMAGE
                    message.sendAt = Date()
                    message.senderId = UserSingleton.user.id
                    message.status = MessageState.LOADING
                    message.base64 = base64
                    message.id = System.currentTimeMillis().toString()
                    // The message is posted to the UI thread first and then queued in
                    // pendingUploads. The pair keeps the base64 together with the message it
                    // belongs to.
                    activity.runOnUiThread(TaskRunnable(16, activity, message))
                    // After queuing, second is called as a no-argument callback, so for this
                    // variant second must be a Function0.
                    activity.viewModel.pendingUploads.add(Pair(base64, message))
                    (second as Function0<Any?>).invoke()
                }
            }

            else -> {
                // A null uri does nothing here. The uri argument only gates this branch, and the
                // Uri that is stored or uploaded is the one held in second.
                if (uri != null) {
                    // Without base64 the image goes straight into the dispute model's list. With
                    // base64, an UploadRunnable carrying the activity, the Uri, the base64 and 2
                    // is posted to the UI thread.
                    if (base64 == null) {
                        (first as DisputeActivity).model.images.add(GalleryImage(second as Uri))
                    } else {
                        val activity: Activity = first as DisputeActivity
                        val pickedUri = second as Uri
                        activity.runOnUiThread(UploadRunnable(activity, pickedUri, base64, 2))
                    }
                }
            }
        }
    }


    /**
     * Receives an hour-range pick in minutes. Either bound may be null while the selection is
     * incomplete or cleared.
     */
    fun onHourSelected(
        startMinutes: Int?,
        endMinutes: Int?,
    ) {
        // There is no else branch, but invoke only sends variants 12 and 16 here.
        when (variant) {
            12 -> {
                // The lower bar's button is enabled only when both bounds exist. This runs before
                // the binding and context checks, so a cleared bound disables the button even if
                // nothing else updates.
                val binding = first as CalendarBinding
                (binding.lowerBar as WebelLowerBar).setButtonEnable(startMinutes != null && endMinutes != null)
                if (startMinutes != null && endMinutes != null) {
                    val dialog = second as RecurrentHourSelectorDialog
                    val start = startMinutes
                    val end = endMinutes
                    val dialogBinding = dialog.binding
                    // If the dialog's binding or its context is null, only the enable state above
                    // changes.
                    if (dialogBinding != null) {
                        val context = dialog.context
                        if (context != null) {
                            // For any source other than SERVICE, the button just reads save_slot.
                            // Duration pricing and the minimum-price warning run only for service
                            // bookings.
                            if (dialog.bookingLeadBudgetType != RequestSource.SERVICE) {
                                val lowerBar = dialogBinding.lowerBar as WebelLowerBar
                                lowerBar.setButtonText(
                                    StringManagerProvider.instance().getString(R.string.save_slot),
                                )
                            } else {
                                val bookingData = dialog.bookingData
                                val serviceData = bookingData.serviceData
                                // Minutes is end minus start, for example 600 to 690 gives 90.
                                // totalCents is what serviceData charges for those minutes after
                                // the professional's recurrent discount.
                                val minutes = end - start
                                val totalCents =
                                    serviceData.getTotalCentsFromMinutesApplyingDiscount(
                                        minutes,
                                        bookingData.professionalForm.recurrentDiscount,
                                    )
                                // A discounted total below the listing's minPrice, both in cents,
                                // shows the warning. For example, minPrice 2000 and total 1500
                                // give a shortfall of 500 cents. Otherwise the text view is
                                // hidden.
                                if (totalCents < bookingData.selectedListing.form.minPrice) {
                                    UiUtils.show((dialogBinding.lowerBar as WebelLowerBar).textView)
                                    val textView = (dialogBinding.lowerBar as WebelLowerBar).textView
                                    val stringManager = StringManagerProvider.instance()
                                    val minimumPrice =
                                        FormatFloat(
                                            bookingData.selectedListing.form.minPrice.centsToAmount(),
                                            StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                            true,
                                        )
                                    // The shortfall is minPrice minus totalCents, converted to an
                                    // amount and formatted with the generic currency.
                                    val missingPrice =
                                        FormatFloat(
                                            (bookingData.selectedListing.form.minPrice - totalCents).centsToAmount(),
                                            StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                            true,
                                        )
                                    val variables =
                                        StringManagerVariables(
                                            minPrice = minimumPrice,
                                            remainingPrice = missingPrice,
                                        )
                                    // The warning template is filled with the minimum and the
                                    // shortfall as FormatFloat values.
                                    val warning =
                                        stringManager.format(
                                            stringManager.getString(R.string.reaches_cost_avoid_minimum_price_charge),
                                            variables,
                                        )
                                    // The styler wraps the warning. The two style calls below
                                    // apply RobotoSemiBold14Text to the minimum and the shortfall
                                    // as money_format renders them with formatCents(1).
                                    val styler = TextStyler(context, textView, warning)
                                    val minimumManager = StringManagerProvider.instance()
                                    val minimumAmount = bookingData.selectedListing.form.minPrice.formatCents(1)
                                    val minimumCurrency =
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency)
                                    val minimumVariables =
                                        StringManagerVariables(
                                            currency = minimumCurrency,
                                            amount = minimumAmount,
                                        )
                                    styler.style(
                                        R.style.RobotoSemiBold14Text,
                                        minimumManager.format(
                                            minimumManager.getString(R.string.money_format),
                                            minimumVariables,
                                        ),
                                    )
                                    val missingManager = StringManagerProvider.instance()
                                    val missingAmount =
                                        (bookingData.selectedListing.form.minPrice - totalCents).formatCents(1)
                                    val missingCurrency =
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency)
                                    val missingVariables =
                                        StringManagerVariables(
                                            currency = missingCurrency,
                                            amount = missingAmount,
                                        )
                                    styler.style(
                                        R.style.RobotoSemiBold14Text,
                                        missingManager.format(
                                            missingManager.getString(R.string.money_format),
                                            missingVariables,
                                        ),
                                    )
                                    // Called after both style calls so that they take effect on
                                    // the text view.
                                    styler.render()
                                } else {
                                    UiUtils.hide((dialogBinding.lowerBar as WebelLowerBar).textView)
                                }
                                // Runs whether or not the minimum was reached: the button always
                                // states the booked duration and its discounted price.
                                val lowerBar = dialogBinding.lowerBar as WebelLowerBar
                                val stringManager = StringManagerProvider.instance()
                                // Uses the same minutes computed from start and end above.
                                val time = AppUtils.formatHoursMinutes(minutes)
                                val price =
                                    FormatFloat(
                                        totalCents.centsToAmount(),
                                        StringManagerProvider.instance().getString(R.string.webel_generic_currency),
                                        true,
                                    )
                                val variables =
                                    StringManagerVariables(
                                        price = price,
                                        reservationTime = time,
                                    )
                                lowerBar.setButtonText(
                                    stringManager.format(
                                        stringManager.getString(R.string.book_time_for_price),
                                        variables,
                                    ),
                                )
                            }
                        }
                    }
                }
            }

            // Variant 16 stores the picks on the fragment first, even when they are null, because
            // the schedule below rereads them from there.
            16 -> {
                val fragment = first as OnceServiceScheduleFragment
                fragment.startMinutes = startMinutes
                fragment.endMinutes = endMinutes
                var schedule: Schedule? = null
                // A schedule is reported when start is set and either end is set or the category
                // is a table category, whose end comes from the service duration.
                if (startMinutes != null &&
                    (endMinutes != null || fragment.bookingData.category.isCategoryTable())
                ) {
                    val listener = fragment.listener
                    if (listener != null) {
                        // The date comes from the day carousel in second. The weekday comes from
                        // the fragment's own binding, and Date.time is epoch milliseconds.
                        val time = ((second as ScheduleBinding).dayCarousel as WebelDayCarousel).getSelectedDate().time
                        val binding = fragment.binding
                        // If the fragment binding is null, schedule stays null, but the listener
                        // is still called with that null schedule.
                        if (binding != null) {
                            val day = AppUtils.dayOfWeekMondayFirst((binding.dayCarousel as WebelDayCarousel).getSelectedDate())
                            val selectedStart = fragment.startMinutes
                            // The fallback to 0 is never reached, because start is non-null on
                            // this path and was stored on the fragment at the top of the branch.
                            val start = selectedStart ?: 0
                            val bookingData = fragment.bookingData
                            if (bookingData.category.isCategoryTable()) {
                                // Table categories ignore the picked end: start 600 with a
                                // duration of 120 gives an end of 720.
                                val end = bookingData.serviceData.getTotalDuration() + start
                                schedule = Schedule(start, end, day)
                            } else {
                                val selectedEnd = fragment.endMinutes
                                // Otherwise the picked end is used, with 0 as the fallback when it
                                // is null, which happens only for table categories.
                                val end = selectedEnd ?: 0
                                schedule = Schedule(start, end, day)
                            }
                        }
                        // Sends the date in epoch milliseconds paired with the schedule, under the
                        // key onceEndHourSelect.
                        listener.onResult(Pair(time, schedule), "onceEndHourSelect")
                    }
                } else if (endMinutes == null) {
                    // Reached when start is null, or when end is null outside a table category,
                    // and end is null too. Start null with end set sends nothing.
                    val listener = fragment.listener
                    if (listener != null) {
                        listener.onResult(null, "onceEndHourClear")
                    }
                }
            }

        }
    }

    /**
     * Routes each variant to its typed handler.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ): Any? = when (variant) {
        // The arguments are cast to Int?, so a non-Int value throws ClassCastException. Unit is
        // returned to satisfy the Any? result.
        12, 16 -> {
            onHourSelected(
                p1 as Int?,
                p2 as Int?,
            )
            Unit
        }

        else -> {
            // Every variant other than 12 and 16 casts its arguments to Uri? and String? for
            // onImagePicked.
            onImagePicked(
                p1 as Uri?,
                p2 as String?,
            )
            Unit
        }
    }
}
