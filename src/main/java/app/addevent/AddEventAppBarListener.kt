/*
 * Two app bar offset listeners swap between a collapsing toolbar title and an expanded title view
 * as the app bar scrolls. Each caches the app bar's total scroll range on its first callback and
 * keeps a flag so it restores the expanded state only once after the title was shown. The first
 * switches only when fully collapsed. The second switches earlier and also changes the status bar
 * colour.
 */
package app.addevent

import com.google.android.material.appbar.AppBarLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity
import es.zalvivo.webel.domain.service.filter.filterFlowPreBooking.FilterFlowPreBookingActivity
import app.util.StringManagerProvider
import app.dimens.hideView
import app.dimens.UiUtils.setStatusBarColor
import app.dimens.showView

/**
 * [AddEventActivity] appBarListener to smooth out the animation
 * between Toolbar title and appBar expanded title
 */
class AddEventAppBarListener(private val activity: AddEventActivity) : AppBarLayout.OnOffsetChangedListener {

    /**
     * -1 marks the range as not yet read, so it is fetched lazily on the first offset callback and
     * cached.
     */
    private var scrollRange = -1
    /**
     * Tracks whether the collapsed title is showing, so the reset branch runs only once per
     * transition instead of on every offset.
     */
    private var titleShown = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (scrollRange == -1) {
            scrollRange = activity.binding.abFragment.totalScrollRange
        }
        // Toolbar title
        if (scrollRange + offset == 0) {
            activity.binding.collapsingLayout.title = StringManagerProvider.getInstance().getString(R.string.add_event)
            hideView(activity.binding.txtExpandedTitle)
            titleShown = true
        } else if (titleShown) {
            // A single space is set rather than a real title while the expanded title view is
            // visible.
            activity.binding.collapsingLayout.title = " "
            showView(activity.binding.txtExpandedTitle)
            titleShown = false
        }
    }
}

/**
 * [FilterFlowPreBookingActivity] appBarListener that swaps the toolbar title
 * and the status bar color once the appBar is mostly collapsed
 */
class FilterFlowPreBookingAppBarListener(private val activity: FilterFlowPreBookingActivity) : AppBarLayout.OnOffsetChangedListener {

    private var scrollRange = -1
    private var titleShown = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (scrollRange == -1) {
            scrollRange = activity.binding.abServices.totalScrollRange
        }
        val range = scrollRange
        // Mixed Int and Double comparison: with range 300, range / 1.5 is 200.0, so this holds
        // once offset <= -100, i.e. after a third of the range has scrolled.
        if (offset + range <= range / 1.5) {
            activity.binding.ctlServices.title = StringManagerProvider.getInstance().getString(activity.preBookingModel.titleTextId)
            hideView(activity.binding.subtitleText)
            titleShown = true
            setStatusBarColor(activity, activity.window, R.color.center_gradient_client)
        } else if (titleShown) {
            setStatusBarColor(activity, activity.window, R.color.end_gradient_client)
            activity.binding.ctlServices.title = " "
            showView(activity.binding.subtitleText)
            titleShown = false
        }
    }
}
