/*
 * Dispatches on a fixed index to act for many UI components, casting the stored target and the
 * argument to whatever types that index expects. invoke(Any?) is the entry point: view-click
 * indexes go to onViewClick, numeric ones convert the argument to Int and go to invoke(Int), and
 * the rest are handled inline. Action branches return Unit, while indexes 3, 14, 15, 16 and the
 * fallback return a Boolean. A target or argument of the wrong type fails at its cast.
 */
package app.ui2

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import es.zalvivo.webel.components.WebelMainButton as ClickableItem
import app.errors.CancellableTask
import lambdas.IndexedLambda
import app.registration.ChooseProvinceFragment
import app.registration.ImageRegisterFragment
import app.questionform.ToggleQuestionView
import app.pricing.QuestionStepper
import app.touch.DayClickEvent
import app.util.AppUtils
import app.tutorial.VerifyPresenter
import alerts.AlertAdapter
import chat.ChatAddressDialog
import chat.CannotFindAddressDialog
import chat.MyLocationDialog
import chat.ChatAdapter
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelNumberSelector
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.components.WebelWorkAreasMap
import es.zalvivo.webel.components.calendar.WrapGridView
import es.zalvivo.webel.components.categorySelector.WebelCategoryImage
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem
import es.zalvivo.webel.domain.auth.login.emailLogin.EmailLoginActivity
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.domain.auth.phoneVerification.verifyYourPhone.VerifyYourPhoneModal
import es.zalvivo.webel.models.internal.calendar.CalendarDay
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.messaging.chat.Chat
import es.zalvivo.webel.models.internal.messaging.chat.Message
import java.util.Date

class ComponentActionLambda(val target: Any, val index: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (index) {
            // The argument is only cast to View; onViewClick then picks the action by index again.
            0, 1, 2, 5, 7, 12, 13, 18, 20, 23, 24, 25, 26, 27 -> {
                onViewClick(p1 as View)
                Unit
            }

            3 -> {
                val date = p1 as Date
                // Boolean result: true when date falls on the same day as the target CalendarDay's
                // date.
                AppUtils.isSameDayDates(date, (target as CalendarDay).date)
            }

            4 -> {
                val event = p1 as DayClickEvent
                (target as WrapGridView).swipeListener?.invoke(event)
                Unit
            }

            // Any Number is accepted; a Double such as 2.7 truncates to 2 before dispatch.
            6, 9, 10, 11, 19 -> {
                invoke((p1 as Number).toInt())
                Unit
            }

            8 -> {
                val listingId = p1 as String
                val selector = target as WebelListingCarouselSelector
                // Every listing is rewritten, so only those whose id equals listingId stay
                // selected; if none match, all are deselected.
                for (listing in selector.listings) {
                    listing.isSelected = listing.listingId == listingId
                }

                selector.adapter?.notifyDataSetChanged()
                selector.onListingClickListener?.invoke(listingId)
                Unit
            }

            // Indexes 14, 15 and 16 compare only ids, so two objects with equal ids match even if
            // their other fields differ.
            14 -> {
                (p1 as Category).id == (target as Category).id
            }

            15 -> {
                (p1 as WorkArea).id == (target as WorkArea).id
            }

            16 -> {
                (p1 as Address).internalId == (target as Address).internalId
            }

            17 -> {
                val alert = p1 as Alert
                (target as AlertAdapter).onAlertClick?.invoke(alert)
                Unit
            }

            21 -> {
                val city = p1 as City
                (target as ChooseProvinceFragment).listener?.onResult(city, "selectedCity")
                Unit
            }

            22 -> {
                (target as ImageRegisterFragment).imageUri = p1 as Uri?
                Unit
            }

            28 -> {
                val chat = p1 as Chat
                (target as ChatAdapter).onItemClick?.invoke(chat)
                Unit
            }

            else -> {
                // Every index not listed above, e.g. 29, lands here and returns whether p1 equals
                // the target, which must be a Message.
                p1 == target as Message
            }
        }
    }

    fun onViewClick(view: View) {
        when (index) {
            0 -> (target as ClickableItem).onClickCallback?.invoke()
            1 -> (target as WebelUpperBar).safeBackCallback?.invoke()
            2 -> (target as WebelWorkAreasMap).myLocationListener?.invoke()
            5 -> (target as WebelCategoryImage).categorySelectedCallback?.invoke()
            7 -> (target as ClickableItem).safeOnClickCallback?.invoke()
            // Casts the binding's c to CancellableTask and cancels it; index 13 instead cancels
            // the target itself.
            12 -> ((target as ThreeViewBinding).c as CancellableTask).cancel()
            13 -> (target as CancellableTask).cancel()
            18 -> with(EmailLoginActivity) { (target as EmailLoginActivity).openForgotPassword(false) }
            20 -> {
                // RESULT_CANCELED is set before finish so the caller receives a cancellation with
                // an empty Intent.
                val activity: Activity = target as VerifyYourPhoneModal
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }
            23 -> (target as VerifyPresenter).onConfirmClick()
            24 -> (target as ChatAddressDialog).dismiss()
            25 -> (target as CannotFindAddressDialog).dismiss()
            // Uses cancel rather than dismiss, so any cancel listener also fires; through
            // invoke(Any?) only index 27 reaches the final dismiss.
            26 -> (target as Dialog).cancel()
            else -> (target as MyLocationDialog).dismiss()
        }
    }

    /**
     * Serves numeric indexes 6, 9, 10, 11 and 19 of invoke(Any?); each branch reads value
     * differently.
     */
    fun invoke(value: Int) {
        when (index) {
            6 -> (target as WebelHourSelector).onDisabledItemClickListener?.invoke(value)

            9 -> {
                val question = target as ToggleQuestionView
                // Adds value to the view's top, e.g. top 120 plus value 40 passes 160 to the
                // expand listener.
                val position = question.top + value
                question.onParentExpandListener?.invoke(position)
            }

            10 -> {
                val stepper = target as QuestionStepper
                stepper.quantity = (stepper.binding.wnsStepper as WebelNumberSelector).stepperNumber
                var amount = value
                val question = stepper.professionalQuestion
                if (question != null) {
                    // Amount is value times the question price, e.g. 3 × 25 = 75; without a
                    // professional question, value passes unchanged.
                    amount *= question.price
                }
                stepper.stepperChangeCallback?.invoke(amount)
                stepper.updateBackground()
            }

            11 -> {
                val item = target as ScheduleItem
                // value is the position to remove; a position outside the list throws
                // IndexOutOfBoundsException.
                item.items.removeAt(value)
                val items = item.items
                // Sorting is skipped when at most one item remains.
                if (items.size > 1) {
                    items.sortWith(IndexedLambda(16))
                }
                item.adapter?.notifyDataSetChanged()
                item.adapter.onItemsChanged?.invoke()
            }

            else -> {
                // Through invoke(Any?) only index 19 lands here; any value above 0 enables the
                // continue bar, while 0 or less disables it.
                val binding = (target as PhoneVerificationActivity).binding
                (binding.wlbContinue as WebelLowerBar).setButtonEnable(value > 0)
            }
        }
    }

}
