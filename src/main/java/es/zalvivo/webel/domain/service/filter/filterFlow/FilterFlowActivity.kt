/*
 * Hosts a filter flow for one category, switching inside one activity between table-service,
 * availability (day carousel or hourly calendar) and generic question filters. onCreate copies the
 * category, display mode, question queries and filters from intent extras into a
 * ListingLevelModel, shows a loading state and loads the category's form in a coroutine.
 * setUpFilters, given the activity, picks the fragment from the display mode and wires the
 * delete-filters text and the lower bar. handleAction reacts to named actions by scrolling,
 * passing calendar selections to both date fragments or opening service selection. exitActivity
 * unwinds the fragment back stack and, from the generic filter, returns the chosen question
 * queries as the result.
 */
package es.zalvivo.webel.domain.service.filter.filterFlow

import tracking.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.calendar.WebelCalendarDialog
import app.data.TextStyler
import app.dialogs2.ClickAction
import app.dimens.UiUtils
import app.filterflow2.FilterFlowClickListener
import app.filterflow2.FilterFlowFormLoader
import app.filterflow2.ListingLevelModel
import availability.hourly.AvailabilityFilterFragment
import availability.hourly.AvailabilityHourlyFilterFragment
import availability.hourly.GenericFilterFragment
import availability.hourly.TableServiceFilterFragment
import app.bindings.AddEventBinding
import app.model.DisplayMode
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import app.changelog.FillMode
import app.analytics.AppLogger
import navigation.showFragment
import views.ViewLookup
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FilterFlowActivity : BaseActivity<ListingLevelModel>() {

    /**
     * The four fragments are created once per activity instance and reused, so state set on them,
     * such as filters, calendar dialogs and selected services, survives switching between them.
     */
    val servicesFragment = TableServiceFilterFragment()
    val calendarFragment = AvailabilityHourlyFilterFragment()
    val dayFragment = AvailabilityFilterFragment()
    val genericFragment = GenericFilterFragment()


    lateinit var binding: AddEventBinding

    var dataModel: ListingLevelModel = ListingLevelModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    /**
     * Finishing whenever state is saved means the flow is closed rather than recreated later from
     * the saved bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_filter_flow, null, false)
        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val constraintLayout = ViewLookup.findChildViewById(view, R.id.constraintLayout) as ConstraintLayout?
            ?: missingView(R.id.constraintLayout)
        val content = ViewLookup.findChildViewById(view, R.id.content) as FrameLayout?
            ?: missingView(R.id.content)
        val guideline269 = ViewLookup.findChildViewById(view, R.id.guideline269) as Guideline?
            ?: missingView(R.id.guideline269)
        val guideline270 = ViewLookup.findChildViewById(view, R.id.guideline270) as Guideline?
            ?: missingView(R.id.guideline270)
        val ivBack = ViewLookup.findChildViewById(view, R.id.ivBack) as WebelCloseButton?
            ?: missingView(R.id.ivBack)
        val nsvScroll = ViewLookup.findChildViewById(view, R.id.nsvScroll) as NestedScrollView?
            ?: missingView(R.id.nsvScroll)
        val txtDeleteFilters = ViewLookup.findChildViewById(view, R.id.txtDeleteFilters) as TextView?
            ?: missingView(R.id.txtDeleteFilters)
        val wlbShowProfessional = ViewLookup.findChildViewById(view, R.id.wlbShowProfessional) as WebelLowerBar?
            ?: missingView(R.id.wlbShowProfessional)
        binding = AddEventBinding(
            view as ConstraintLayout, constraintLayout, content, guideline269, guideline270,
            ivBack, nsvScroll, txtDeleteFilters, wlbShowProfessional, 7
        )
        setContentView(binding.root)
        UiUtils.applyTransparentStatusBar(this, window, R.color.white)

        UiUtils.setOnSafeClickListener(binding.ivBack as WebelCloseButton, FilterFlowClickListener(this, 1))

        // A missing extra becomes an empty id. If no category matches, the activity finishes and
        // returns before any model field is set, so later code reads dataModel.category without a
        // null check.
        val categoryId = intent.getStringExtra("categoryId")
        val category = CategorySingleton.searchCategoryFromId(categoryId ?: "")
        if (category == null) {
            finish()
            return
        }
        dataModel.category = category
        AppLogger.logWarning(
            AnalyticsTracker.getInstance(),
            "FilterFlowActivity intent.categoryId (bookingData.category.id): ${dataModel.category.id}"
        )

        // A null result from the safe lookup falls back to AVAILABILITY.
        val displayMode = UiUtils.getSerializableExtraSafe(intent, "filterFlowStyle", DisplayMode::class.java) ?: DisplayMode.AVAILABILITY
        dataModel.displayMode = displayMode

        var questionQueries: ArrayList<*>? = UiUtils.getSerializableExtraSafe(intent, "questionQuery", ArrayList::class.java)
        // Rejects any list holding a foreign element. For example, a list of one QuestionQuery and
        // one String becomes an empty list, while null or an already empty list passes through
        // unchanged.
        if (questionQueries != null && questionQueries.isNotEmpty() && questionQueries.any { it !is QuestionQuery }) {
            questionQueries = arrayListOf<QuestionQuery>()
        }
        @Suppress("UNCHECKED_CAST")
        dataModel.questionQueries = questionQueries as ArrayList<QuestionQuery>?

        dataModel.availabilityFilter = UiUtils.getSerializableExtraSafe(intent, "availabilityFilter", AvailabilityFilterInner::class.java)
        dataModel.genericFilter = UiUtils.getSerializableExtraSafe(intent, "genericFilter", GenericFilter::class.java)

        // The loading state is set before the form is fetched and handed to FilterFlowFormLoader
        // inside the coroutine.
        setLoadingOnUi(true, FillMode.NORMAL_FILL)
        val form = FormsSingleton.getFormFromId(dataModel.category.formId)
        launchCoroutine { FilterFlowFormLoader(this@FilterFlowActivity, form).load() }
    }

    override fun exitActivity() {
        // Leaving service selection first restores the lower bar label that
        // openSelectServicesFragment changed to save.
        if (dataModel.isSelectingServices) {
            (binding.wlbShowProfessional as WebelLowerBar).setButtonText(R.string.show_professionals)
            dataModel.isSelectingServices = false
        }

        // With any entry count other than one, the top fragment is popped; only a single remaining
        // entry leads on to closing the activity.
        if (supportFragmentManager.backStackEntryCount != 1) {
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.fragments.contains(genericFragment)) {
            // From the generic filter, a non-empty selection is returned as RESULT_OK under the
            // questionQuery extra; a null or empty selection exits through the base class instead.
            if (!dataModel.questionQueries.isNullOrEmpty()) {
                finishWithResult(Intent().apply {
                    putExtra("questionQuery", dataModel.questionQueries)
                })
            } else {
                super.exitActivity()
            }
        } else {
            super.exitActivity()
        }
    }

    override fun restoreBaseModel(restoredModel: BaseDataModel) {
        this.dataModel = restoredModel as ListingLevelModel
    }

    override fun handleAction(data: Any?, action: String) {
        when (action) {
            "scrollToPosition" -> {
                val scrollPosition = data as? Int ?: return
                // Skips targets within 1000 pixels of the current scroll. With scrollY at 2000, a
                // target of 2800 lies in 1000..3000 and is ignored, while 3500 triggers a 500 ms
                // smooth scroll.
                if (scrollPosition in ((binding.nsvScroll as NestedScrollView).scrollY - 1000)..((binding.nsvScroll as NestedScrollView).scrollY + 1000)) return
                (binding.nsvScroll as NestedScrollView).smoothScrollTo(0, scrollPosition, 500)
            }

            "scrollToView" -> {
                val view = data as? View ?: return
                // Uses the same 1000-pixel window, taking the view's top edge, which is measured
                // from its parent.
                if (view.top in ((binding.nsvScroll as NestedScrollView).scrollY - 1000)..((binding.nsvScroll as NestedScrollView).scrollY + 1000)) return
                (binding.nsvScroll as NestedScrollView).smoothScrollTo(0, view.top, 500)
            }

            "callOnClick" -> {
                (binding.wlbShowProfessional as WebelLowerBar).button.callOnClick()
            }

            "calendarDateSelected" -> {
                // The user-date flag is passed to both date fragments and then cleared, so only
                // the event that follows a user choice carries it.
                val selectedDate = data as? Date ?: return
                calendarFragment.scrollToDate(selectedDate, dataModel.isUserDateSelection)
                // A null binding means the day fragment has no view yet, so only the hourly
                // calendar is updated.
                dayFragment.binding?.also {
                    dayFragment.hasSelection = dataModel.isUserDateSelection
                    (it.daySelector as WebelDayCarousel).setSelectedDate(selectedDate)
                }
                if (dataModel.isUserDateSelection) {
                    dataModel.isUserDateSelection = false
                }
            }

            "calendarMonthChange" -> {
                val calendar = data as? Calendar ?: return
                calendarFragment.setSelectedDate(calendar.time)
                dayFragment.binding?.let {
                    (it.daySelector as WebelDayCarousel).setSelectedDate(calendar.time)
                    // An open calendar dialog has its schedules replaced with an empty list when
                    // the month changes.
                    if (dayFragment.calendarDialog?.isVisible == true) {
                        dayFragment.calendarDialog?.setSchedules(arrayListOf())
                    }
                }
            }

            "openSelectServicesFragment" -> {
                // Entering service selection sets the flag and relabels the button to save;
                // exitActivity reverses both.
                dataModel.isSelectingServices = true
                (binding.wlbShowProfessional as WebelLowerBar).setButtonText(R.string.save)
                showServicesFragment(true)
            }
        }
    }

    fun showServicesFragment(needsReplace: Boolean) {
        val form = dataModel.form
        val category = dataModel.category
        // A null model list keeps whatever the fragment had selected before, while a non-null
        // list, even an empty one, replaces that selection.
        servicesFragment.selectedServices.also {
            val questionQueries = dataModel.questionQueries
            if (questionQueries != null) {
                it.clear()
                it.addAll(questionQueries)
            }
        }
        servicesFragment.form = form
        showFragment(servicesFragment, needsReplace)
    }

    fun finishWithResult(intent: Intent) {
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        /**
         * Passed to FilterFlowClickListener for the delete-filters text, while the back button
         * passes 1.
         */
        const val DEFAULT_VALUE = 0

        fun setUpFilters(activity: FilterFlowActivity) {
            when {
                // Availability mode shows the day carousel fragment for table categories and the
                // hourly calendar fragment otherwise; either one gets the availability filter and
                // a new calendar dialog.
                activity.dataModel.displayMode == DisplayMode.AVAILABILITY && activity.dataModel.category.isCategoryTable() -> {
                    val availabilityFilter = activity.dataModel.availabilityFilter
                    activity.dayFragment.also {
                        it.filter = availabilityFilter
                        it.calendarDialog = WebelCalendarDialog()
                        activity.showFragment(it, false)
                    }
                }

                activity.dataModel.displayMode == DisplayMode.AVAILABILITY && !activity.dataModel.category.isCategoryTable() -> {
                    val availabilityFilter = activity.dataModel.availabilityFilter
                    activity.calendarFragment.also {
                        it.filter = availabilityFilter
                        it.calendarDialog = WebelCalendarDialog()
                        activity.showFragment(it, false)
                    }
                }

                // Services mode reuses showServicesFragment, here without replace, while
                // openSelectServicesFragment passes true.
                activity.dataModel.displayMode == DisplayMode.TABLE_SERVICES -> {
                    activity.showServicesFragment(false)
                }

                // Generic mode gives the fragment the form and the generic filter, and the
                // question queries as selected ids only when they are non-null.
                activity.dataModel.displayMode == DisplayMode.GENERIC -> {
                    val form = activity.dataModel.form
                    val genericFilter = activity.dataModel.genericFilter
                    val questionQueries = activity.dataModel.questionQueries
                    activity.genericFragment.also {
                        it.form = form
                        it.filter = genericFilter
                        if (questionQueries != null) it.selectedIds = questionQueries
                        activity.showFragment(it, false)
                    }
                }
            }

            (activity.binding.txtDeleteFilters as TextView).also {
                // The styler is built with the delete_filters string and then has the same string
                // set again before apply.
                TextStyler(activity, it, R.string.delete_filters).also { styler ->
                    styler.setText(R.string.delete_filters)
                    styler.apply()
                }
            }

            // Whichever fragment was chosen, and even if no branch matched, the delete-filters
            // text and the lower bar button get their listeners here.
            UiUtils.setDefaultTouchListener(activity.binding.txtDeleteFilters as TextView)
            UiUtils.setOnSafeClickListener(activity.binding.txtDeleteFilters as TextView, FilterFlowClickListener(activity, DEFAULT_VALUE))
            (activity.binding.wlbShowProfessional as WebelLowerBar).setOnSafeButtonClickListener(
                ClickAction(activity, 13)
            )
        }
    }
}
