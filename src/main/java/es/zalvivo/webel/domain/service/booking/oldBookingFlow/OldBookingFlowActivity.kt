/*
 * Runs a multi-step booking flow inside one activity, keeping all progress in a
 * ServiceRequestModel. onCreate reads intent extras into the model and picks the first fragment
 * step. After that, onEvent receives string-keyed events with an untyped payload, writes the
 * payload into model.bookingData and adds the next fragment, or ends the activity. The final steps
 * either return bookingData to the caller or show a loading state and launch a coroutine. The
 * fragments and the three result launchers are created once, as fields, and reused by every step.
 */
package es.zalvivo.webel.domain.service.booking.oldBookingFlow

import android.app.Activity
import app.dispatch.ClickAction
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.analytics.FacebookEvent
import android.content.Intent
import android.os.Bundle
import app.availability.LeadDescriptionFragment
import app.availability.MainFormFragment
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.SelectFrequencyFragment
import app.availability.WeeklyServiceScheduleFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.AlertDialogBuilder
import com.cyvazo.AppHelpers
import app.errors.ErrorDialogs
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSessionFlagsSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.ActivityBookingFlowBinding
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.ServiceData
import es.zalvivo.webel.models.internal.NeedFilterModal
import es.zalvivo.webel.models.internal.RequestApiResult
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.filter.AvailabilityFilterInner
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import app.util.AppUtils
import app.util.StringManagerProvider
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.ApiErrorCode
import app.model.AvailabilityType
import app.model.ButtonStyle
import app.model.RecurrenceType
import app.model.RequestSource
import app.webel.util.ProfileRepository
import app.serviceRequest.loadAvailability
import app.serviceRequest.AvailabilitySearchAction
import app.serviceRequest.BookingFlowAction
import app.serviceRequest.ActivityResultHandler as BookingFlowResultCallback
import app.serviceRequest.ServiceRequestModel
import app.serviceRequest.loadTicketDetails
import app.serviceRequest.loadTicketId
import app.servicefrequency.ServiceFrequencyFaqsFragment
import collections.CollectionUtils
import events.EventsLogger as EventLogger
import com.google.maps.android.PolyUtil as PolygonUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class OldBookingFlowActivity : BaseActivity<ServiceRequestModel>() {

    companion object {
        const val DEFAULT_VALUE = 0
        fun openCart(m: OldBookingFlowActivity) {
            // Lead requests open the lead cart with bookingData only. Every other source first
            // logs an add-to-cart event and then passes the scheduled times and excluded dates as
            // well.
            if (m.model.listingType == RequestSource.LEAD) {
                ActivityNavigator(m, m.cartLeadLauncher).cartLeadIntent(m.model.bookingData)
                // Both branches clear the loading state set earlier by confirmBooking or
                // mSendBookRequest, after the cart screen has been requested.
                m.setLoadingOnUi(false)
            } else {
                val category = m.model.bookingData.category.id
                val event = FacebookEvent.FbMobileAddToCart;
                val bundle = Bundle()
                bundle.putString("fb_content_type", "product")
                // The event's content id is the booking category id, so one event is logged for
                // each category added to the cart.
                bundle.putString("fb_content_id", category)
                val logger = EventLogger.newLogger(m)
                logger.logEvent(bundle, event.value);
                ActivityNavigator(m, m.cartLauncher).cartServiceIntent(
                        m.model.bookingData,
                        m.model.scheduledTimes,
                        m.model.excludedDates)
                m.setLoadingOnUi(false)
            }
        }

        fun showProfessionalUnavailableDialog(m: OldBookingFlowActivity) {
            val builder = AlertDialogBuilder(m)
            builder.setTitle(R.string.professional_not_available_in_your_area_title)
            builder.setMessage(R.string.professional_not_available_in_your_area_text)
            builder.setCancelable(true)
            // The dialog is cancelable, and both buttons hand control to action objects that
            // receive this activity.
            builder.setPositiveButton(R.string.edit_address, BookingFlowAction(m, 0))
            builder.setNegativeStyle(ButtonStyle.GREY_STROKE)
            builder.setNegativeButton(R.string.search_other_profile, onClick = AvailabilitySearchAction(m))
            builder.show(null)
        }
    }

    var model = ServiceRequestModel()
    val mainFormFragment = MainFormFragment()
    val leadDescriptionFragment = LeadDescriptionFragment()
    val weeklyServiceScheduleFragment = WeeklyServiceScheduleFragment()
    val onceServiceSelectDateHourFragment = OnceServiceSelectDateHourFragment()
    val frequencyFragment = SelectFrequencyFragment()
    /**
     * The launchers are registered in property initializers, so registration happens while the
     * activity is being constructed, before it is started, as AndroidX requires. The integer given
     * to each callback tells the three launchers apart: 1 for the lead cart, 0 for the service
     * cart, 2 for the address map.
     */
    val cartLeadLauncher = registerForActivityResult(StartActivityForResultContract(), BookingFlowResultCallback(this, 1))
    val cartLauncher = registerForActivityResult(StartActivityForResultContract(), BookingFlowResultCallback(this, 0))
    val addressLauncher = registerForActivityResult(StartActivityForResultContract(), BookingFlowResultCallback(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true);
        // A restored instance is finished at once, but the rest of onCreate still runs for it.
        if (savedInstanceState != null) {
            finish()
        }
        val bindingInflate = ActivityBookingFlowBinding.inflate(layoutInflater);
        val binding = bindingInflate
        val view = binding.root
        setContentView(view)
        // The intent extra keys are read exactly as the caller writes them: "is_editable" fills
        // recurring and "isRecurrent" fills urgent.
        this.model.note = this.intent.getStringExtra("requestId")
        this.model.recurring = this.intent.getBooleanExtra("is_editable", false)
        this.model.urgent = this.intent.getBooleanExtra("isRecurrent", false)
        val m = this.model
        // The listing type falls back to SERVICE when the extra is missing or cannot be read as a
        // RequestSource.
        m.listingType = UiUtils.getSerializableExtraSafe(this.intent, "isVolunteerLead", RequestSource::class.java)
                ?: RequestSource.SERVICE;
        // Only keep the extra when every element is a QuestionQuery
        val questionQuery = UiUtils.getSerializableExtraSafe(this.intent, "questionQuery", ArrayList::class.java)
        // The unchecked cast is reached only after every element has been checked, and an empty
        // list passes the check. A missing extra or a list with mixed element types adds nothing
        // to formResponses.
        this.model.formResponses.addAll(
                if (questionQuery != null && (questionQuery.isEmpty() || questionQuery.all { it is QuestionQuery })) questionQuery as ArrayList<QuestionQuery> else ArrayList<QuestionQuery>())
        this.model.availabilityFilter = UiUtils.getSerializableExtraSafe(this.intent, "availabilityFilter", AvailabilityFilterInner::class.java)
        // Without bookingData there is nothing to book, so the activity finishes and no step is
        // shown.
        val bookingData = UiUtils.getSerializableExtraSafe(this.intent, "bookingData", BookingData::class.java)
        if (bookingData == null) {
            finish()
        } else {
            this.model.bookingData = bookingData
            // Table categories are always forced to a punctual recurrence before the first step is
            // chosen.
            if (m.bookingData.category.isCategoryTable) {
                m.bookingData.serviceData.type = RecurrenceType.PUNCTUAL;
            }
            // Because && binds tighter than ||, this reads as (recurring and urgent) or (non-table
            // and recurrent). Example: recurring=false with a non-table recurrent service still
            // opens the weekly schedule.
            if (m.recurring == true && m.urgent == true || (!m.bookingData.category.isCategoryTable && m.bookingData.serviceData.isRecurrent)) {
                this.weeklyServiceScheduleFragment.configure(m.bookingData, m.listingType, m.note, m.availabilityFilter)
                ProfileRepository.addFragment(this, this.weeklyServiceScheduleFragment, true)
            } else if (m.bookingData.category.isCategoryTable && m.bookingData.serviceData.formResponse.isEmpty()) {
                // A table category with no stored form answers starts at the main form, which is
                // pre-filled with the form responses taken from the intent.
                this.mainFormFragment.configure(m.bookingData, m.listingType, m.formResponses)
                ProfileRepository.addFragment(this, this.mainFormFragment, true)
            } else if (m.recurring == true && m.urgent == false || m.bookingData.category.isCategoryTable || (!m.bookingData.category.isCategoryTable && m.bookingData.serviceData.isPunctual)) {
                this.openCalendarStep();
            } else {
                val fragment = this.frequencyFragment
                // The frequency picker is told whether the availability filter is punctual. A null
                // filter counts as not punctual.
                fragment.configure(m.bookingData, m.availabilityFilter?.isPunctual() == true)
                ProfileRepository.addFragment(this, fragment, true);
            }
        }
    }

    fun proceedNext() {
        val m = this.model;
        // Leads always go through the description step first. Only the recurring flag decides
        // between booking now and returning the data.
        if (m.listingType == RequestSource.LEAD) {
            val fragment = this.leadDescriptionFragment;
            fragment.configure(m.bookingData.serviceData.description);
            ProfileRepository.addFragment(this, fragment, true);
        } else if (m.recurring == false) {
            this.confirmBooking();
        } else {
            // Any recurring value other than false, including null, returns the edited bookingData
            // with RESULT_OK.
            val intent = Intent()
            intent.putExtra("bookingData", this.model.bookingData)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun exitActivity() {
        // Any back-stack count other than one, including zero, pops a step. Only at exactly one
        // fragment does leaving cancel the flow.
        if (supportFragmentManager.backStackEntryCount != 1) {
            supportFragmentManager.popBackStack()
        } else {
            // The recurrence type is cleared before bookingData is sent back with RESULT_CANCELED.
            this.model.bookingData.clearRecurrenceType();
            val intent = Intent()
            intent.putExtra("bookingData", this.model.bookingData)
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        }
    }

    fun checkAddressInsideArea() {
        // For each client address, the professional's areas are checked until one contains it. The
        // flag therefore ends true if any area matches, and otherwise holds the result of the last
        // area checked.
        for (address in UserSingleton.user.client.addresses) {
            for (workArea in this.model.scheduledTimes) {
                val polygon = java.util.ArrayList<LatLng>()
                // Every element of scheduledTimes must be a WorkArea, or this cast throws
                // ClassCastException.
                for (coordinate in (workArea as WorkArea).perimeter) {
                    polygon.add(coordinate.latLon)
                }
                // The perimeter points form a polygon, and the final false argument tests it with
                // straight (rhumb-free) edges, as PolyUtil.containsLocation defines.
                address.isInsideProfArea = PolygonUtils.containsLocation(address.latLng, polygon, false)
                if (address.isInsideProfArea == true) {
                    break
                }
            }
        }
        // The lookup by id only runs when the service address is null, so it compares against a
        // null id. In practice the address passed on is the service data's own address.
        val address: Address? = this.model.bookingData.serviceData.address ?: UserSingleton.user.client.addresses.firstOrNull {
            it.id == this.model.bookingData.serviceData.address?.id
        }
        // The address map is opened through the address launcher, so its result arrives at the
        // callback registered with code 2.
        ActivityNavigator(this, this.addressLauncher).addressMapIntent(
                address,
                this.model.bookingData.category.id,
                this.model.bookingData.professional.userID,
                AppHelpers.professionalName(model.bookingData),
                true)
    }

    override fun onEvent(m: Any?, event: String) {
        // Both fragment fields are captured once here and used by several event branches below.
        val fragment = this.onceServiceSelectDateHourFragment
        val fragment2 = this.weeklyServiceScheduleFragment
        when (event) {
            "goToChat" -> {
                if (m is String) {
                    openChat(m);
                }
            }
            "calendarDateSelected" -> {
                // The calendar's selected date is mirrored into the day carousel. Nothing happens
                // when the fragment has no binding.
                if (m is Date) {
                    fragment.binding?.dayCarousel?.setSelectedDate(m)
                }
            }
            "calendarMonthChange" -> {
                if (m is Calendar) {
                    fragment.showMonth(m)
                }
            }
            "calendarDisabledDateSelected" -> {
                if (m is Date) {
                    val msg: Int;
                    val title: Int;
                    if (this.model.listingType == RequestSource.SERVICE) {
                        // For services, a disabled date that is now or in the past is ignored
                        // silently. Only future dates get the budget dialog.
                        if (m.time <= System.currentTimeMillis()) {
                            return
                        }
                        val builder = AlertDialogBuilder(this);
                        builder.setTitle(R.string.request_budget_disable_day_hour_title);
                        val stringManager = StringManagerProvider.get();
                        val variables = StringManagerVariables(professionalName = AppHelpers.professionalName(this.model.bookingData));
                        val text = stringManager.formatTemplate(stringManager.getText(R.string.request_budget_disable_day_hour_text), variables);
                        builder.setMessage(text);
                        builder.setNegativeButton(R.string.continue_choosing);
                        builder.setNegativeStyle(ButtonStyle.GREY_STROKE);
                        // The positive button carries the tapped date, so the action receives the
                        // exact day the user chose.
                        builder.setPositiveButton(R.string.ask_for_budget, ClickAction(14, this, m))
                        builder.setPositiveStyle(ButtonStyle.NORMAL);
                        builder.show(null);
                        return;
                    } else if (this.model.listingType == RequestSource.LEAD) {
                        title = R.string.today_day_carousel_leads_error_title;
                        msg = R.string.today_day_carousel_leads_error_text;
                    } else {
                        title = R.string.disabled_date;
                        // The generic message depends on whether the disabled date falls on today,
                        // for example today at 23:00 versus tomorrow at 08:00.
                        msg = if (AppUtils.isSameDayDates(m, Date())) R.string.today_day_carousel_error else R.string.other_day_carousel_error;
                    }
                    val builder = AlertDialogBuilder(this);
                    builder.setTitle(title);
                    builder.setMessage(msg);
                    builder.setPositiveButton(R.string.understood, null);
                    builder.show(null);
                }
            }
            "onceDateSelected" -> {
                this.proceedNext()
            }
            "onceHourSelected" -> {
                // Booking yourself is rejected before the payload is read, so no start date or
                // schedule is stored.
                if (UserSingleton.user.id == this.model.bookingData.professional.userID) {
                    showSelfHireError();
                    return
                }
                // A payload that is not a Pair skips storing and goes straight to proceedNext.
                if (m is Pair<*, *>) {
                    // The payload must be a (Date?, Schedule) pair. A Schedule of another type in
                    // second place throws on the cast.
                    this.model.bookingData.serviceData.startDate = m.first as Date?;
                    val schedule = m.second as Schedule
                    this.model.bookingData.serviceData.addAllScheduled(CollectionUtils.toArrayList(schedule));
                    // A partially available slot stores the schedule but waits on the dialog. The
                    // three actions given to it decide whether the flow continues.
                    if (schedule.type != AvailabilityType.AVAILABLE_COMPLETE) {
                        val builder = AlertDialogBuilder(this);
                        builder.setTitle(R.string.start_minutes_warning_leads_dialog_title);
                        builder.setMessage(R.string.start_minutes_warning_leads_dialog_text);
                        builder.setNegativeStyle(ButtonStyle.GREY_STROKE);
                        builder.setNegativeButton(R.string.go_back, onClick = BookingFlowAction(this, 1));
                        builder.setPositiveButton(R.string.continue_str, BookingFlowAction(this, 2))
                        builder.setPositiveStyle(ButtonStyle.NORMAL);
                        builder.show(BookingFlowAction(this, 3))
                        return
                    }
                }
                this.proceedNext()
            }
            "recurrentHourDisabledSelected" -> {
                // A disabled recurrent hour shows the dialog only for services. For leads and
                // other sources it is ignored.
                if (this.model.listingType == RequestSource.SERVICE) {
                    fragment2.showLeadDisabledDialog()
                }
            }
            "recurrentRennoRio" -> {
                // A Schedule payload is forwarded to the weekly selector so it shows as selected.
                if (m is Schedule) {
                    fragment2.binding?.recurrentScheduleSelector?.setSelectedSchedule(m)
                }
            }
            "weeklyScheduleSelected" -> {
                if (UserSingleton.user.id == this.model.bookingData.professional.userID) {
                    showSelfHireError();
                } else {
                    // A non-list payload leaves the scheduled list untouched, but the start date
                    // is still computed and the flow still proceeds.
                    val m1 = (if (m is java.util.ArrayList<*>) m else null) ?: null
                    if (m1 != null) {
                        // A list with any non-Schedule element is replaced by an empty list, while
                        // an empty payload list is passed on as it is.
                        this.model.bookingData.serviceData.addAllScheduled(
                                if (m1.isEmpty() || m1.all { it is Schedule }) m1 as ArrayList<Schedule> else ArrayList<Schedule>())
                    }
                    val serviceData: ServiceData = this.model.bookingData.serviceData
                    // Leads may start 90 minutes from now, services from the next day on
                    val workingCalendar = if (this.model.listingType == RequestSource.LEAD) {
                        val calendar = Calendar.getInstance(Locale.ENGLISH)
                        calendar.firstDayOfWeek = Calendar.MONDAY
                        // Example: at 10:00 a lead searches from 11:30 the same day, while a
                        // service searches from 10:00 the next day.
                        calendar.add(Calendar.MINUTE, 90)
                        calendar
                    } else {
                        val calendar = Calendar.getInstance(Locale.ENGLISH)
                        calendar.firstDayOfWeek = Calendar.MONDAY
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                        calendar
                    };
                    // The start date becomes the first day on or after the working calendar that
                    // the service data accepts for its schedule.
                    val initDate = serviceData.getNextAvailableDayForBookingStartDate(workingCalendar);
                    this.model.bookingData.serviceData.startDate = initDate
                    this.proceedNext();
                }
            }
            "garreRioSelected" -> {
                (m as? RecurrenceType)?.let {
                    // The chosen recurrence type is stored before branching, so both the calendar
                    // and the weekly steps see it.
                    this.model.bookingData.serviceData.type = it;
                    if (this.model.bookingData.serviceData.type == RecurrenceType.PUNCTUAL) {
                        this.openCalendarStep();
                    } else {
                        this.weeklyServiceScheduleFragment.configure(this.model.bookingData, this.model.listingType, this.model.note, this.model.availabilityFilter)
                        ProfileRepository.addFragment(this@OldBookingFlowActivity, this.weeklyServiceScheduleFragment, true);
                    }
                }

            }
            "leadsDescriptionSelected" -> {
                (m as? String)?.let {
                    // A missing or non-string description keeps the previous one, and the booking
                    // is confirmed either way.
                    this.model.bookingData.serviceData.description = it
                }
                confirmBooking();
            }
            "mainFormSelected" -> {
                (m as? ArrayList<*>)?.let {
                    // Form answers are added only when every element is a Response. A mixed list
                    // adds an empty list.
                    this.model.bookingData.serviceData.addAllFormResponse(
                            if (it.isEmpty() || it.all { it is Response }) it as ArrayList<Response> else ArrayList<Response>());
                }
                val needFilterModal: NeedFilterModal = UserSessionFlagsSingleton.needFilterModal
                // This counter lives in a session-wide singleton, so each submitted main form
                // raises it for the rest of the session, not just for this activity.
                needFilterModal.count = needFilterModal.count + 1
                this.openCalendarStep();

            }
            "goToGarreRioFaqs" -> {
                // The FAQ dialog is shown as a modal on top of the current step, without touching
                // the step back stack.
                ServiceFrequencyFaqsFragment().show(supportFragmentManager, "garreRioFaqsModalDialog");
            }
        }
    }

    fun openCalendarStep() {
        // The calendar fragment is reinitialised with the current model each time, so it sees any
        // form answers or recurrence type set by earlier steps.
        this.onceServiceSelectDateHourFragment.initialize(this.model.bookingData, this.model.listingType, this.model.note, this.model.recurring, this.model.availabilityFilter);
        ProfileRepository.addFragment(this, this.onceServiceSelectDateHourFragment, true);
    }

    fun confirmBooking() {
        // Leads go through the ticket request path. All other sources load availability in a
        // coroutine that receives this activity.
        if (this.model.listingType == RequestSource.LEAD) {
            this.mSendBookRequest();
        } else {
            // Loading is switched on before the coroutine starts, and openCart switches it off
            // again.
            setLoadingOnUi(true);
            this.launchCoroutine { loadAvailability(this@OldBookingFlowActivity) };
        }
    }

    fun showSelfHireError() {
        val requestApiResult = RequestApiResult();
        // The error code alone selects the self-hire message, since no other field of the result
        // is filled in.
        requestApiResult.errorInfo.internalCode = ApiErrorCode.TryingHireYourself;
        ErrorDialogs.showErrorDialog(this, requestApiResult = requestApiResult, buttonText = R.string.understood);
    }
    fun openChat(m: String) {
        // No chat id is passed. The professional, the category and the given string identify the
        // conversation.
        ActivityNavigator(this).chatIntent(
                null,
                this.model.bookingData.professional.userID,
                this.model.bookingData.category.id,
                m,
                false)
    }

    fun mSendBookRequest() {
        // An existing ticket id loads that ticket's details. An empty id requests a new ticket id
        // first.
        if (this.model.bookingData.serviceData.ticketID.isNotEmpty()) {
            setLoadingOnUi(true);
            launchCoroutine { loadTicketDetails(this@OldBookingFlowActivity) };
        } else {
            setLoadingOnUi(true);
            launchCoroutine { loadTicketId(this@OldBookingFlowActivity) };
        }
    }

    override fun restoreBaseModel(m: BaseDataModel) {
        // The restored model replaces the one created at construction. Any other BaseDataModel
        // subtype throws on this cast.
        this.model = m as ServiceRequestModel
    }

    override fun getBaseModel(): BaseDataModel = this.model;

}
