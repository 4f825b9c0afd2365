/*
 * Applies the allowed-cancel-dates response to the screen. On success it replaces the model's
 * items with the sorted list and takes the start and end bounds from the first and last items. It
 * then styles and wires the views and restores a previously chosen day if that day is still
 * allowed. On failure it shows the request error dialog. It touches views, so it runs on the main
 * dispatcher, as FetchCancelInfoCoroutine arranges.
 */
package canceldate

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import app.badges.ApiResult
import app.ui.callbacks2.CancelDateItem
import api.ErrorDialogs
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import es.zalvivo.webel.models.internal.WebelDate
import app.dimens.dpToPx
import app.dimens.hide
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.form.RadioCheckedListener
import app.municipality.ItemComparator
import app.util.AppUtils
import java.util.Date

internal class LoadCancelDatesCoroutine(
    private val state: ApiResult,
    private val activity: CancelDateActivity,
) {

    suspend fun run() {
        // Loading is switched off before the null check, so it ends on both success and error.
        activity.setLoadingOnUi(false)
        val allowedDates = state.data as ArrayList<CancelDateItem>?
        if (allowedDates != null) {
            with(activity.cancelModel) {
                this.items.clear()
                // Clearing first makes a repeated load replace the items rather than append to
                // them. The sorted order decides which items supply startDate and endDate below.
                this.items.addAll(allowedDates.sortedWith(ItemComparator(8)))

                // Add min and max allowed date to cancel model
                this.items.firstOrNull()?.date?.let {
                    // An empty list, or a null date on the first or last item, leaves that bound
                    // unchanged.
                    this.startDate = WebelDate().apply {
                        date = it
                    }
                }
                this.items.lastOrNull()?.date?.let {
                    this.endDate = WebelDate().apply {
                        date = it
                    }
                }

                with(activity.binding) {
                    nameText.setTextColor(activity.cancelModel.colorPrimary)
                    categoryText.setTextColor(activity.cancelModel.colorPrimary)
                    txtFromOneDay.setTextColor(activity.cancelModel.colorPrimary)
                    // The cancel button starts disabled here and is enabled below only when a
                    // preselected day survives the check.
                    wlbCancel.setButtonEnable(false)
                    rbOneService.setRadioButtonPadding(16.dpToPx)
                    rbFromOneDay.setRadioButtonPadding(16.dpToPx)
                    rbEveryDay.setRadioButtonPadding(16.dpToPx)
                }

                // The previous selection is kept only if some item falls on the same day; an item
                // with no date is compared as the current day. Example: a selectedDate on a day
                // absent from items yields null, so the selection is cleared.
                val selectedDate = if (this@with.selectedDate == null) null
                else this@with.items.firstOrNull() {
                    AppUtils.isSameDayDates(
                        this@with.selectedDate ?: Date(),
                        it.date ?: Date()
                    )
                }
                if (selectedDate == null) this@with.selectedDate = null

                // Update from one day view
                this@with.selectedDate?.let {
                    // A surviving selection puts the screen in one-service mode, with that day
                    // already in the model's dates and in the list view.
                    activity.binding.rbOneService.isChecked = true
                    activity.binding.txtFromOneDay.hide()
                    activity.binding.clFromOneDay.hide()
                    activity.binding.clOneService.hide()
                    activity.binding.rvCancellationDates.show()
                    this@with.dates.add(it)
                    activity.binding.rvCancellationDates.insertItem(WebelDate().apply { date = it }, null)
                    activity.binding.wlbCancel.setButtonEnable(true)
                }

                // BlendModeColorFilter needs API 29. Older versions use the PorterDuff
                // setColorFilter overload with the same SRC_IN tint.
                if (android.os.Build.VERSION.SDK_INT >= 29) {
                    activity.binding.clOneService.background.colorFilter =
                        BlendModeColorFilter(this@with.colorPrimaryLight, BlendMode.SRC_IN)
                    activity.binding.clFromOneDay.background.colorFilter =
                        BlendModeColorFilter(this@with.colorPrimaryLight, BlendMode.SRC_IN)
                } else {
                    activity.binding.clOneService.background.setColorFilter(
                        this@with.colorPrimaryLight,
                        PorterDuff.Mode.SRC_IN
                    )
                    activity.binding.clFromOneDay.background.setColorFilter(
                        this@with.colorPrimaryLight,
                        PorterDuff.Mode.SRC_IN
                    )
                }

                activity.binding.clRecurrent.show()

                activity.binding.verifiedIcon.setOnCheckedChangeListener(RadioCheckedListener(activity, 2))
                // These kinds 0 to 2 are the ones CancelDateListener treats as View clicks.
                activity.binding.clOneService.setOnSafeClickListener(CancelDateListener(activity, 0))
                activity.binding.clFromOneDay.setOnSafeClickListener(CancelDateListener(activity, 1))
                activity.binding.txtFromOneDay.setOnSafeClickListener(CancelDateListener(activity, 2))
                activity.binding.wlbCancel.setOnSafeButtonClickListener(
                    CancelDateActionLambda(activity, 3)
                )

                // The no-dates dialog comes only after views and listeners are set up, and only
                // when the response held no items.
                if (this.items.isEmpty()) {
                    activity.showNoDatesDialog(true)
                }
            }
        } else ErrorDialogs.showRequestError(
            activity, state.response, onAcceptWithNoAction = CancelDateActionLambda(activity, 1)
        )
    }
}
