/*
 * Runs a pre-booking filter screen that shows an AvailabilityHourlyFilterFragment inside a
 * collapsing app bar and a scroll view. onCreate reads the category from the intent into
 * preBookingModel, adds the calendar fragment with default filter values, and wires click actions
 * on the header, skip and bottom buttons. Child components send string-keyed events to
 * dispatchAction, which scroll the content, switch between the skip button and the header text, or
 * refresh the titles. refreshHeader picks the title, subtitle and button texts from the visible
 * fragment. preBookingModel is the state handed out by getBaseModel and replaced by
 * restoreBaseModel.
 */
package es.zalvivo.webel.domain.service.filter.filterFlowPreBooking

import app.analytics.logTag
import android.os.Bundle
import android.view.View
import android.widget.TextView
import es.zalvivo.webel.components.WebelMainButton
import app.addevent.FilterFlowPreBookingAppBarListener
import app.analytics.AppLogger
import availability.hourly.AvailabilityHourlyFilterFragment
import app.bindings.ScreenBinding
import app.calendar.WebelCalendarDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import app.dimens.applyTransparentStatusBar
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.filterflow.FilterFlowClickAction
import app.filterflow.FilterFlowFragmentAction
import filterflow.PreBookingModel
import app.webel.util.ProfileRepository
import app.util.StringManagerProvider
import app.data.TextStyler
import tracking.AnalyticsTracker
import java.util.Calendar
import java.util.Date

class FilterFlowPreBookingActivity : BaseActivity<PreBookingModel>() {

    lateinit var binding: ScreenBinding
    /**
     * Reassigned by restoreBaseModel, so code must read this field each time rather than keep an
     * earlier reference.
     */
    var preBookingModel = PreBookingModel()
    /**
     * One instance per activity: onCreate configures it and adds it, and dispatchAction later
     * drives that same instance.
     */
    val calendarFilter = AvailabilityHourlyFilterFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        binding = ScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.cardContainer.setOnSafeClickListener(FilterFlowClickAction(this, 1))

        applyTransparentStatusBar(this, window, R.color.start_gradient_client)

        // A missing extra becomes an empty id, and an id with no match falls back to a new
        // Category, so category is never null.
        preBookingModel.category = CategorySingleton.searchCategoryFromId(intent.getStringExtra("categoryId") ?: "") ?: Category()

        AppLogger.logWarning(
                AnalyticsTracker.logTag(),
                "FilterFlowPreBookingActivity intent.categoryId (bookingData.category.id): ${preBookingModel.category.id}"
        )

        // The screen starts with the skip button shown and the header text hidden. binding must
        // already be assigned, because showSkipButton reads it.
        showSkipButton()

        applyTransparentStatusBar(this, window, R.color.end_gradient_client)

        // The filter gets its default values before the fragment is added, so the fragment never
        // receives an unfilled filter.
        calendarFilter.filter = AvailabilityFilterInner().apply {
            hydrateFilterDefaultValues()
        }
        calendarFilter.calendarDialog = WebelCalendarDialog()
        ProfileRepository.addFragment(this, calendarFilter, false)

        // Builds the header label from R.string.clean with a semibold style and an underline, and
        // uses the result as the header text.
        val textStyler = TextStyler(this, R.string.clean)
        textStyler.applyStyle(R.string.clean, R.style.RobotoSemiBold16Text)
        textStyler.underline(R.string.clean)
        val builder = textStyler.build()

        binding.headerText.text = builder

        binding.headerText.setOnSafeClickListener(FilterFlowClickAction(this, 0))

        binding.wbtnSkip.setSafeOnClickListener(FilterFlowFragmentAction(this, 0))

        (binding.bottomLayout as WebelMainButton).setSafeOnClickListener(FilterFlowFragmentAction(this, 1))

        (binding.subtitleText as TextView).text = StringManagerProvider.getInstance().getString(preBookingModel.textId2)
        binding.ctlServices.setCollapsedTitleTextAppearance(R.style.RobotoMedium18White)
        binding.ctlServices.setExpandedTitleTextAppearance(R.style.RobotoBold24White)
        // The single space acts as a marker. refreshHeader leaves the collapsing title untouched
        // while it still equals " ".
        binding.ctlServices.title = " "
        binding.abServices.addOnOffsetChangedListener(FilterFlowPreBookingAppBarListener(this))
    }

    override fun exitActivity() {
        // With one back-stack entry left, leaving the screen is handed to the base class.
        // Otherwise only the top fragment is popped and the texts are recomputed.
        if (supportFragmentManager.backStackEntryCount == 1) {
            super.exitActivity()
        } else {
            supportFragmentManager.popBackStack()
            refreshHeader()
        }
    }

    override fun dispatchAction(data: Any?, action: String) {
        when (action) {
            "calendarMonthChange" -> {
                if (data is Calendar) {
                    val date = data.time
                    // The month change arrives as a Calendar and is stored on the fragment as a
                    // Date.
                    calendarFilter.selectedDate = date
                }
            }

            "calendarDateSelected" -> {
                if (data is Date) {
                    // The current showAllDays flag is passed along and then cleared, so only the
                    // first date selection after it was set scrolls with it true.
                    calendarFilter.scrollToDate(data, preBookingModel.showAllDays)

                    if (preBookingModel.showAllDays) {
                        preBookingModel.showAllDays = false
                    }
                }
            }

            "scrollToView" -> {
                if (data !is View) return
                // The app bar is collapsed even when the target is close enough that no scroll
                // follows.
                binding.abServices.setExpanded(false)
                // Only scroll when the target is more than 1000px away from the current position
                if ((data.top > binding.nsvScroll.scrollY + 1000) || data.top < binding.nsvScroll.scrollY - 1000) {
                    // With scrollY at 2000, a target top of 2500 stays put, while 3200 or 900
                    // starts a 500 ms smooth scroll to that top.
                    binding.nsvScroll.smoothScrollTo(0, data.top, 500)
                }
            }

            "scrollToPosition" -> {
                // Uses the same 1000 px threshold as scrollToView, but with a raw vertical offset
                // instead of a view's top.
                if (data !is Int) return
                val positionInFragment = data
                binding.abServices.setExpanded(false)
                if ((positionInFragment > binding.nsvScroll.scrollY + 1000) || positionInFragment < binding.nsvScroll.scrollY - 1000) {
                    binding.nsvScroll.smoothScrollTo(0, positionInFragment, 500)
                }
            }

            "isShowing" -> {
                refreshHeader()
            }

            "skipText" -> {
                showSkipButton()
            }

            "cleanText" -> {
                binding.wbtnSkip.hideView()
                binding.headerText.showView()
            }

            "callOnClick" -> {
                // Fires the listener set on the bottom button in onCreate,
                // FilterFlowFragmentAction(this, 1), just as a tap would.
                binding.bottomLayout.callOnClick()
            }
        }
    }

    fun showSkipButton() {
        binding.wbtnSkip.showView()
        binding.headerText.hideView()
    }

    override fun getBaseModel(): BaseDataModel {
        return preBookingModel
    }

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // Throws ClassCastException if the restored model is not a PreBookingModel.
        preBookingModel = baseDataModel as PreBookingModel
    }

    fun refreshHeader() {
        // When no fragment is visible the result is null, so the branch is skipped and the
        // existing text ids are shown again.
        val currentFragment = supportFragmentManager.fragments.firstOrNull() { it.isVisible }
        if (currentFragment is AvailabilityHourlyFilterFragment) {
            preBookingModel.titleTextId = R.string.when_do_you_need_it
            preBookingModel.textId2 = R.string.when_do_you_need_it_line_break
            (binding.bottomLayout as WebelMainButton).setText(R.string.home_navbar_search)
            (binding.bottomLayout as WebelMainButton).setDrawableStart(R.drawable.ic_search_table_filter)
        }

        binding.bottomLayout.invalidate()
        (binding.subtitleText as TextView).text = StringManagerProvider.getInstance().getString(preBookingModel.textId2)
        val title = binding.ctlServices.title
        // Returns early while the title is still the placeholder space set in onCreate, so the
        // title is only updated once something else has changed it.
        if (title == " ") return
        binding.ctlServices.title = StringManagerProvider.getInstance().getString(preBookingModel.titleTextId)
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

}
