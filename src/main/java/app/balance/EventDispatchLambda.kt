package app.balance

import app.bindings.CalendarFragmentBinding
import app.calendarsync.ModalInfoDialog
import app.changelog.ChangeLogDialog
import app.dialogs.ImageErrorDialog
import app.model.ActivityNavigator
import app.touch.DayClickEvent
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyModal
import es.zalvivo.webel.domain.platform.home.AlertFragment
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.professionals.listing.creation.rememberListing.RememberListingActivity
import es.zalvivo.webel.models.internal.messaging.Alert
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.user.ListingData

/**
 * One callback shared by several screens, taken with no argument or with one (a clicked view, a
 * card, an alert, a swipe); id picks the branch and target must be of the type that branch casts
 * to. 5: MyPaymentMethodsActivity, the card selected opens its context menu; 7: BringFriendsEarnMoneyModal
 * closes; 9: ChangeLogDialog, 23: ImageErrorDialog, 12/24/28: ModalInfoDialog are dismissed;
 * 11: AlertFragment routes the alert; 16: FavoriteListActivity opens the tapped favourite's listing; 12 on a CalendarFragmentBinding: a swipe moves its calendar;
 * 25: RememberListingActivity goes back. Other ids do nothing.
 */
class EventDispatchLambda(val target: Any?, val id: Int) : Function0<Unit>, Function1<Any?, Unit> {

    override fun invoke() = invoke(null)

    override fun invoke(p1: Any?) {
        when (id) {
            5 -> {
                val activity = target as MyPaymentMethodsActivity
                activity.dataModel.selectedCard = p1 as Card
                activity.openContextMenu(activity.binding.rvCard)
            }
            7 -> (target as BringFriendsEarnMoneyModal).finish()
            9 -> (target as ChangeLogDialog).dismiss()
            11 -> (target as AlertFragment).alertActionRouter.handleAlert(p1 as Alert)
            12 -> if (target is CalendarFragmentBinding) {
                val calendar = target.cvService
                // Mirrors a swipe on the calendar's own grid: sideways changes the period shown,
                // up folds it to one week, down opens the whole month.
                when (p1 as DayClickEvent) {
                    DayClickEvent.LEFT -> calendar.jumpToNextPeriod()
                    DayClickEvent.RIGHT -> if (!calendar.isPrevDisabled) {
                        if (calendar.isWeekView) calendar.moveWeek(-1) else calendar.moveMonth(-1)
                    }
                    DayClickEvent.UP -> calendar.setWeekView(true)
                    DayClickEvent.DOWN -> calendar.setWeekView(false)
                }
            } else {
                (target as ModalInfoDialog).dismiss()
            }
            16 -> {
                // A favourite's card opens its listing; the screen reloads its list when the
                // listing comes back with a change (its resultLauncher's answer).
                val activity = target as FavoriteListActivity
                ActivityNavigator(activity, activity.resultLauncher)
                    .listingViewerIntent(listingId = (p1 as ListingData).listingId, categoryId = activity.model.category.id)
            }
            23 -> (target as ImageErrorDialog).dismiss()
            24, 28 -> (target as ModalInfoDialog).dismiss()
            25 -> (target as RememberListingActivity).onBackPressedDispatcher.onBackPressed()
        }
    }
}
