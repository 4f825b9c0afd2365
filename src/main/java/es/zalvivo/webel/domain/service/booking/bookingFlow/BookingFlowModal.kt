/*
 * Runs a booking flow inside a pager that cannot be swiped, so pages change only from code: a main
 * form page, a one-off schedule page and a weekly schedule page. onCreate reads the booking data
 * and the form section from the intent extras into flowModel, wires the buttons and banner
 * callbacks to numbered actions, and opens the first page for that section. Child pages report
 * back through handleEvent with string event ids. Each event updates
 * flowModel.bookingData.serviceData and then redraws the bottom banner through refreshBanner.
 * flowModel is the state handed to the base activity by getBaseModel and replaced by
 * restoreBaseModel; closing returns its booking data as a cancelled result.
 */
package es.zalvivo.webel.domain.service.booking.bookingFlow

import app.dispatch.ClickAction
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.availability.AvailabilityLoader
import app.availability.MainFormFragment2
import app.availability.OnceServiceScheduleFragment
import app.availability.WeeklyScheduleFragment
import app.booking.flow2.BookingFlowAction
import app.booking.flow2.BookingFlowClickListener
import bookingflow.BookingFlowData
import collections.CollectionUtils2
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.StringBuilders
import databinding.ModalBookingFlowBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.ui.dialogs.BaseFragment
import app.analytics.AppLogger
import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.FormSection
import app.model.RecurrenceType
import app.addevent.EventPagerAdapter
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.dimens.UiUtils
import collections.CollectionUtils
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The pager adapter and the binding are lateinit and set only in onCreate, so exitActivity,
 * handleEvent and the show methods need onCreate to have run first.
 */
class BookingFlowModal: BaseActivity<BookingFlowData>() {

    /**
     * addFragmentIfAbsent returns a pair of page position and an added flag; findFragment looks up
     * a page by its class.
     */
    private lateinit var bookingFlowModalPageAdapter: EventPagerAdapter
    /**
     * Its bookingData gathers the chosen schedules or form responses and is what exitActivity
     * sends back.
     */
    var flowModel = BookingFlowData()
    private lateinit var binding: ModalBookingFlowBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // A recreated activity finishes at once instead of rebuilding the flow from saved state.
        if (savedInstanceState != null) {
            finish(); return
        }

        binding = ModalBookingFlowBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // get booking source data
        val sourceData = UiUtils.getSerializableExtraSafe(intent, "bookingData", BookingData::class.java)
        // Missing booking data is logged under "BookingData" and the activity is finished.
        if (sourceData == null) {
            AppLogger.logBookingFlowModal(this, "BookingData")
            finish()
        } else {
            // The extra's values are copied into the booking data flowModel already holds.
            flowModel.bookingData.hydrateFromBookingData(sourceData)

            // get flow type from source
            val formSection = UiUtils.getSerializableExtraSafe(intent, "bookingFlowStyle", FormSection::class.java)
            if (formSection == null) {
                AppLogger.logBookingFlowModal(this, "BookingFlowStyle")
                finish()
            } else {
                flowModel.formSection = formSection
                // Entering at the main form with availability starts with no schedule chosen.
                if (flowModel.formSection == FormSection.MAIN_FORM_AVAILABILITY) {
                    // remove availability
                    clearAvailability2()
                }
            }
        }

        with (binding) {
            // Button Actions
            UiUtils.setDefaultTouchListener(mcvFrequency)
            // Each listener carries an index: 0 for the frequency card, 1 for close and 2 for
            // back.
            UiUtils.setClickListener(mcvFrequency, BookingFlowClickListener(this@BookingFlowModal, 0))
            UiUtils.setClickListener(wcbClose, BookingFlowClickListener(this@BookingFlowModal, 1))
            UiUtils.setClickListener(wbtnBack, BookingFlowClickListener(this@BookingFlowModal, 2))
            // Back stays hidden until showPunctualView shows it for MAIN_FORM_AVAILABILITY, and
            // exitActivity hides it again.
            UiUtils.hideView(wbtnBack) // initial state

            // Only hourly categories get the once/weekly selector; other categories show the
            // service title instead.
            if (flowModel.bookingData.category.isCategoryHourly()) {
                updateFrequencyIcon()
            } else {
                UiUtils.hideView(mcvFrequency)
                UiUtils.showView(binding.txtServiceTitle)
            }

            // Book uses action 0 and see-availability uses action 1.
            professionalDetailsBookBanner.onBookListener = BookingFlowAction(this@BookingFlowModal, 0)
            professionalDetailsBookBanner.onSeeAvailabilityListener = BookingFlowAction(this@BookingFlowModal, 1)
            // A table service's "Continue" (its hour picked) hands the booking back, as "Book" does for an hourly one.
            professionalDetailsBookBanner.setOnOpenScheduleListener(BookingFlowAction(this@BookingFlowModal, 0))

            bookingFlowModalPageAdapter = EventPagerAdapter(supportFragmentManager, lifecycle)
            vpPager.adapter = bookingFlowModalPageAdapter
            // With swiping off, the page moves only through showPage, so the banner is refreshed
            // on every page change.
            vpPager.isUserInputEnabled = false

            when (flowModel.formSection) {
                FormSection.MAIN_FORM_AVAILABILITY, FormSection.MAIN_FORM -> {
                    // The main form fills its own bookingData from flowModel's and then clears
                    // that availability; .first is the page position, and the banner starts
                    // enabled.
                    showPage(bookingFlowModalPageAdapter.addFragmentIfAbsent(MainFormFragment2().apply {
                        bookingData.hydrateFromBookingData(flowModel.bookingData)
                        bookingData.serviceData.clearAvailability()
                    }).first, true)
                }
                FormSection.AVAILABILITY_RECURRENT -> {
                    showRecurrentView()
                }
                else -> { // punctual
                    showPunctualView()
                }
            }
        }
    }

    /**
     * Shows the frequency card with an icon and label that follow serviceData.isRecurrent: the
     * weekly icon and text when true, the once icon and text otherwise. The chevron is 12dp and
     * tinted, the icons are 20dp. If any drawable fails to load, it returns before the card is
     * shown.
     */
    private fun updateFrequencyIcon() {
        val smallArrow =
            ContextCompat.getDrawable(this@BookingFlowModal, R.drawable.ic_frequency_selector_chevron)
                ?.apply {
                    setBounds(0, 0, UiUtils.dpToPx(12), UiUtils.dpToPx(12))
                        DrawableCompat.setTint(this, ContextCompat.getColor(this@BookingFlowModal, R.color.greyscale_140))
                }
                ?: return
        val mcIcon =
            ContextCompat.getDrawable(this@BookingFlowModal, R.drawable.ic_once)?.apply { setBounds(0, 0, UiUtils.dpToPx(20), UiUtils.dpToPx(20)) }
                ?: return

        val twIcon =
            ContextCompat.getDrawable(this@BookingFlowModal, R.drawable.ic_weekly)?.apply { setBounds(0, 0, UiUtils.dpToPx(20), UiUtils.dpToPx(20)) }
                ?: return

        UiUtils.showView(binding.mcvFrequency)

        with (binding) {
            when (flowModel.bookingData.serviceData.isRecurrent) {
                true -> {
                    txtFrequency.setCompoundDrawables(twIcon, null, smallArrow, null)
                    txtFrequency.text = TemplateFormatter.getInstance().text(R.string.weekly)
                }
                else -> {
                    txtFrequency.setCompoundDrawables(mcIcon, null, smallArrow, null)
                    txtFrequency.text = TemplateFormatter.getInstance().text(R.string.only_once)
                }
            }
        }
    }

    /**
     * The banner's content comes from the booking data and form section; isEnabled is passed
     * through unchanged.
     */
    private fun refreshBanner(isEnabled: Boolean) {
        with (binding) {
            professionalDetailsBookBanner.updateBanner(flowModel.bookingData, isEnabled, flowModel.formSection)
        }
    }

    /**
     * Scrolls to the page with animation and then redraws the banner. Callers pass true for the
     * main form and false while a schedule is being picked.
     */
    private fun showPage(id: Int, enabled: Boolean) {
        binding.vpPager.setCurrentItem(id, true)
        refreshBanner(enabled)
    }

    /**
     * Back and close. In MAIN_FORM_AVAILABILITY, when the current page's class is exactly
     * OnceServiceScheduleFragment (a subclass does not match), it clears availability, hides back,
     * restores the title and goes one page back. For example, from position 1 it returns to the
     * main form at 0. Every other case finishes with RESULT_CANCELED and the booking data under
     * "bookingData".
     */
    override fun exitActivity() {
        val currentPosition = binding.vpPager.currentItem
        val currentFragment: BaseFragment? = CollectionUtils2.getFragmentAt(currentPosition, bookingFlowModalPageAdapter.fragments)
        when {
            flowModel.formSection == FormSection.MAIN_FORM_AVAILABILITY
                && currentFragment != null
                && currentFragment::class.java == OnceServiceScheduleFragment::class.java -> {
                val prevPosition = currentPosition - 1

                // remove availability
                clearAvailability2()

                // hide arrow back
                UiUtils.hideView(binding.wbtnBack);

                // show title
                binding.txtServiceTitle.setText(R.string.booking_flow_modal_table_service_main_form_title)
                showPage(prevPosition, true)
            }
            else -> {
                val returnIntent = Intent()
                returnIntent.putExtra("bookingData", flowModel.bookingData)
                setResult(Activity.RESULT_CANCELED, returnIntent)
                finish(); return
            }
        }
    }

    override fun getBaseModel(): BaseDataModel = flowModel

    /**
     * A model that is not a BookingFlowData makes this cast throw ClassCastException.
     */
    override fun restoreBaseModel(newParsedModel: BaseDataModel) {
        flowModel = newParsedModel as BookingFlowData
    }

    /**
     * Child pages send their results here by event id; ids not listed are ignored.
     */
    override fun handleEvent(eventArgument: Any?, eventId: String) {
        when (eventId) {
            "recurrentRennoRio" -> {
                // An argument that is not a Schedule is dropped; otherwise it goes to the weekly
                // page's selector, if that page exists.
                val value = (eventArgument as? Schedule) ?: return
                bookingFlowModalPageAdapter.findFragment(WeeklyScheduleFragment::class.java)?.binding?.recurrentScheduleSelector?.setSelectedSchedule(value)
            }

            "recurrentHourDisabledSelected" -> {
                bookingFlowModalPageAdapter.findFragment(WeeklyScheduleFragment::class.java)?.showDisabledDayDialog()
            }
            "weeklyScheduleSelected" -> {
                // A list is kept only if every element is a Schedule. A null or foreign element
                // turns it into an empty list. A non-list leaves it null, which skips the add but
                // still resets the start date below.
                val availability2 = (eventArgument as? ArrayList<*>)?.let{
                    if (it.all {item -> item is Schedule }) {
                        @Suppress("UNCHECKED_CAST") // we are sure because of check above
                        (it as ArrayList<Schedule?>)
                    } else ArrayList<Schedule?>()
                }

                availability2?.let {flowModel.bookingData.serviceData.addAllScheduled(it.filterNotNullTo(ArrayList()))}
                with (flowModel.bookingData) {
                    // The start date becomes the next available day, searched from tomorrow with
                    // Monday as the first day of the week. For example, a selection made on a
                    // Friday starts the search on Saturday.
                    serviceData.startDate = serviceData.getNextAvailableDayForBookingStartDate(Calendar.getInstance(Locale.ENGLISH).apply {
                        firstDayOfWeek = Calendar.MONDAY
                        add(Calendar.DAY_OF_YEAR, 1)
                    })
                }

                // The banner stays disabled after a weekly pick.
                refreshBanner(false)
            }
            "onceEndHourSelect" -> {
                // Expects a Pair of Date and Schedule. A non-pair returns, but other element types
                // throw ClassCastException at the casts below.
                val data2 = (eventArgument as? Pair<*, *>) ?: return
                flowModel.bookingData.serviceData.type = RecurrenceType.PUNCTUAL
                val selectedDate = data2.first as Date
                flowModel.bookingData.serviceData.startDate = selectedDate
                // The schedule is stamped with the selected day, so its date matches startDate.
                val availability = (data2.second as Schedule).apply {
                    this.date = selectedDate
                }
                flowModel.bookingData.serviceData.addAllScheduled(
                    CollectionUtils.toArrayList(availability)
                )
                refreshBanner(false)
            }
            "goToChat" -> {
                // A non-string argument is ignored.
                val streamID = eventArgument as? String ?: return
                startChat(streamID);
            }
            "servicesSelected" -> {
                // Same filter as the weekly event, but for Response elements.
                val availability2 = (eventArgument as? ArrayList<*>)?.let{
                    if (it.all {item -> item is Response }) {
                        @Suppress("UNCHECKED_CAST") // we are sure because of check above
                        (it as ArrayList<Response?>)
                    } else ArrayList<Response?>()
                }

                // Availability is cleared before the responses are stored, and the banner is
                // enabled.
                availability2?.let {
                    clearAvailability2()
                    flowModel.bookingData.serviceData.addAllFormResponse(it.filterNotNullTo(ArrayList()))
                    refreshBanner(true)
                }
            }
            "calendarDateSelected" -> {
                // The date goes to the once page's day carousel; nothing happens if that page is
                // not in the adapter.
                val dateSelected = (eventArgument as? Date) ?: return
                (bookingFlowModalPageAdapter.findFragment(OnceServiceScheduleFragment::class.java)?.binding?.dayCarousel as WebelDayCarousel?)?.setSelectedDate(dateSelected)
            }

            "calendarMonthChange" -> {
                // Loads availability from the given calendar, only when the once page exists and
                // is attached to a context.
                val startValueWeek = (eventArgument as? Calendar) ?: return
                val fragment = bookingFlowModalPageAdapter.findFragment(OnceServiceScheduleFragment::class.java) ?: return
                fragment.context?.let {
                    fragment.launchTask(
                        AvailabilityLoader(
                            it,
                            fragment,
                            startValueWeek,
                            null)
                    )
                }
            }

            "garreRioSelected" -> {
                // Picking the current type again is a no-op, so the page and chosen slots stay as
                // they are.
                val serviceRecurPosition = (eventArgument as? RecurrenceType) ?: return
                if (flowModel.bookingData.serviceData.type == serviceRecurPosition) return
                flowModel.bookingData.serviceData.type = serviceRecurPosition

                // A real switch drops the chosen availability before the matching page opens.
                clearAvailability2()
                // A type that is neither recurrent nor punctual keeps the current page, though the
                // icon and banner still update.
                when {
                    flowModel.bookingData.serviceData.isRecurrent -> {
                        showRecurrentView()
                    }
                    flowModel.bookingData.serviceData.isPunctual -> {
                        showPunctualView()
                    }
                }
                updateFrequencyIcon()
                refreshBanner(false)
            }
            "onceEndHourClear" -> {
                // Clearing the chosen hour disables the banner again.
                clearAvailability2()
                refreshBanner(false)
            }
            "calendarDisabledDateSelected" -> {
                val date = (eventArgument as? Date) ?: return
                // The dialog appears only for dates strictly after the current instant; earlier
                // dates do nothing.
                if(date.time > System.currentTimeMillis()) {
                    val builder = AlertDialogBuilder(this).apply {
                        setTitle(R.string.request_budget_disable_day_hour_title)
                        val formatter = TemplateFormatter.getInstance()
                        // The fourth variable is the booking text built by formatBookingData,
                        // filled into the message template.
                        val variables = StringManagerVariables(null, null, null, StringBuilders.formatBookingData(flowModel.bookingData))
                        setMessage(formatter.format(formatter.text(R.string.request_budget_disable_day_hour_text), variables))
                        setNegativeButton(R.string.continue_choosing)
                        setNegativeStyle(ButtonStyle.GREY_STROKE)
                        // Ask-for-budget hands the tapped date to ClickAction with id 13 on this
                        // activity.
                        setPositiveButton(R.string.ask_for_budget, ClickAction(13, this@BookingFlowModal, date))
                        setPositiveStyle(ButtonStyle.NORMAL)
                        setCancelable(true)
                    }
                    builder.show(null)
                }

            }
        }
    }

    /**
     * Opens chat with the professional's user id and the category id, passing the stream id as
     * chatMessage.
     */
    fun startChat(streamId: String) {
        ActivityNavigator(this).chatIntent(
            userId = flowModel.bookingData.professional.userID,
            categoryId = flowModel.bookingData.category.id,
            chatMessage = streamId
        )
    }

    /**
     * Adds or reuses the once page, giving it the loading view's id as leadTime and the booking
     * data, then shows it with the banner disabled. When the added flag is true, the page at that
     * position gets the booking data again and resetAndReload. The title is set per section, and
     * back appears only for MAIN_FORM_AVAILABILITY, which is the case exitActivity steps back
     * from.
     */
    fun showPunctualView() {
        val sundayId: Int = binding.loadingView.id
        val (position, added) = bookingFlowModalPageAdapter.addFragmentIfAbsent(OnceServiceScheduleFragment().apply {
            leadTime = sundayId
            applyBookingData(flowModel.bookingData)
        })
        showPage(position, false)
        if (added) {
            (CollectionUtils2.getFragmentAt(position, bookingFlowModalPageAdapter.fragments) as? OnceServiceScheduleFragment)?.apply {
                applyBookingData(flowModel.bookingData)
                resetAndReload()
            }
        }
        when (flowModel.formSection) {
            FormSection.AVAILABILITY_PUNCTUAL -> {
                binding.txtServiceTitle.setText(R.string.booking_flow_modal_table_service_once_schedule_selector_title)
            }
            FormSection.MAIN_FORM_AVAILABILITY -> {
                binding.txtServiceTitle.setText(R.string.booking_flow_modal_table_service_once_schedule_selector_title)
                UiUtils.showView(binding.wbtnBack)
            }
            else -> {}
        }
    }

    /**
     * Adds or reuses the weekly page, giving it the loading view's id as initialHour. Its
     * schedules and slots are cleared so selection starts empty. When the added flag is true, the
     * page is reset the same way and loadAvailability runs.
     */
    private fun showRecurrentView() {
        val sundayId = binding.loadingView.id
        val (position, added) = bookingFlowModalPageAdapter.addFragmentIfAbsent(WeeklyScheduleFragment().apply {
            initialHour = sundayId
            bookingData = flowModel.bookingData
            recurrentAvailability.schedules.clear()
            scheduledSlots.clear()
        })
        showPage(position, false)

        if (added) {
            (CollectionUtils2.getFragmentAt(position, bookingFlowModalPageAdapter.fragments) as? WeeklyScheduleFragment)?.apply {
                bookingData = flowModel.bookingData
                recurrentAvailability.schedules.clear()
                scheduledSlots.clear()
                loadAvailability()
            }
        }
    }

    /**
     * Every reset of the chosen availability in this activity goes through here.
     */
    private fun clearAvailability2() {
        flowModel.bookingData.serviceData.clearAvailability()
    }

    companion object {
        /**
         * Pager index 0.
         */
        const val START_PAGE = 0
    }
}
