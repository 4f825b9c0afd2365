/*
 * Runs a step-by-step budget creation flow as a stack of fragments inside one activity. onCreate
 * requires a category id and a client id from the intent, seeds budgetState.bookingData with them
 * and opens either the date-and-hour calendar or the recurrence selector. Each fragment reports
 * back through onFragmentResult with a string code, and the handler writes the result into
 * bookingData and usually adds the next step, moving through schedule, price and description. The
 * description step ends the flow by launching a ticket-loading coroutine, by id when the booking
 * already carries a ticket id.
 */
package es.zalvivo.webel.domain.service.budget.createBudgetFlow

import android.content.IntentFilter
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.availability.OnceServiceSelectDateHourFragment
import app.availability.SelectFrequencyFragment
import app.availability.WeeklyServiceScheduleFragment
import app.budget.BudgetDescriptionFragment
import app.budget.BudgetPriceFragment
import app.budget.HowWorksBudgetsDialog
import app.calendar.WebelCalendarDialog
import app.dispatch.MultiCallback
import collections.CollectionUtils
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.availability.Schedule
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import collections.CollectionUtils2
import app.analytics.AppLogger
import app.model.ActivityNavigator
import app.model.RecurrenceType
import app.model.RequestSource
import app.webel.util.ProfileRepository
import helpers.PreferencesHelper
import app.broadcast.receivers.DispatchingReceiver
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import strings.StringUtils
import ticket.BudgetFlowModel
import app.budget.ticket.LoadBudgetTicket
import app.budget.ticket.LoadBudgetTicketById
import support.CrashlyticsHelper
import tracking.AnalyticsTracker
import app.util.AppUtils
import views.ViewFinder
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class CreateBudgetFlowActivity : BaseActivity<BudgetFlowModel>() {

  // region VARIABLES
  companion object {
    const val DEFAULT_CODE = 0x0
    /**
     * Opens the cart budget screen through the activity's own result launcher with the flow's
     * booking data and client id, passing null for the other two arguments, then turns the loading
     * state off.
     */
    fun showBudgetDialog(activity: CreateBudgetFlowActivity) {
      val navigator = ActivityNavigator(activity, activity.activityLauncher)
      val budget = activity.budgetState
      navigator.cartBudgetIntent(budget.bookingData, null, budget.clientId, null)
      activity.setLoadingOnUi(false)
    }
  }

  /**
   * Assigned only once onCreate gets past the saved-state check, which is why onDestroy tests
   * isInitialized before unregistering it.
   */
  private lateinit var broadcastReceiver: DispatchingReceiver

  /**
   * Holds the flow's state; fragments are handed its bookingData and the result handler mutates
   * that object in place, so later steps see earlier choices.
   */
  var budgetState = BudgetFlowModel()

  private val recurrenceFragment = SelectFrequencyFragment()
  val calendarFragment = OnceServiceSelectDateHourFragment()
  private val recurrentScheduleFragment = WeeklyServiceScheduleFragment()

  private val summaryFragment = BudgetPriceFragment()
  private val priceFragment = BudgetDescriptionFragment()

  /**
   * Registered during construction, as the Activity Result API requires registration before the
   * activity is started.
   */
  private val activityLauncher =
      registerForActivityResult(StartActivityForResultContract(), MultiCallback(this, 6))
  // endregion VARIABLES

  // region OVERRIDE FUNCTIONS
  override fun getBaseModel(): BaseDataModel = budgetState
  override fun restoreBaseModel(model: BaseDataModel) {
    budgetState = model as BudgetFlowModel
  }
  // endregion OVERRIDE FUNCTIONS

  // region LIFECYCLE FUNCTIONS
  override fun onCreate(savedInstanceState: Bundle?) {
    initActivity(savedInstanceState, true)
    // A recreated activity (non-null saved state) closes itself instead of rebuilding the flow, so
    // everything below runs only on a fresh launch.
    if (savedInstanceState != null) {
      finish()
      return
    }
    val view = layoutInflater.inflate(R.layout.activity_create_budget_flow, null, false)
    // The layout must contain the content frame; its absence is reported with the resource name
    // instead of failing later.
    if (ViewFinder.findChildViewById<FrameLayout>(view, R.id.content) == null) {
      val resourceName = view.resources.getResourceName(R.id.content)
      throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    setContentView(view as ConstraintLayout)

    // MOVE TO FOREGROUND
    broadcastReceiver = DispatchingReceiver(this, 18)
    // Listens on the local broadcast manager for the move-to-foreground action.
    val filter = IntentFilter()
    filter.addAction("BROADCAST_MANAGER_MOVE_TO_FOREGROUND")
    val localBroadcastManager = LocalBroadcastManager.getInstance(this)
    localBroadcastManager.registerReceiver(broadcastReceiver, filter)

    // A missing category id, an id CategorySingleton cannot resolve, or a missing client id
    // finishes the activity, and the return leaves onCreate before any fragment is added.
    intent.getStringExtra("categoryId")?.let { categoryId ->
      budgetState.categoryId = categoryId
      budgetState.bookingData.simpleClear()
      CategorySingleton.searchCategoryFromId(budgetState.categoryId)
          ?.let { category -> budgetState.bookingData.category.hydrateFromCategory(category) }
          ?: run {
            finish()
            return
          }
    } ?: run {
      finish()
      return
    }

    intent.getStringExtra("clientId")?.let {
      budgetState.clientId = it
      budgetState.bookingData.budgetClientId = it
    } ?: run {
      finish()
      return
    }

    // Table categories skip the recurrence choice: the service is fixed as punctual and the
    // calendar opens directly.
    if (budgetState.bookingData.category.isCategoryTable) {
      budgetState.bookingData.serviceData.type = RecurrenceType.PUNCTUAL
      calendarFragment.initialize(budgetState.bookingData, RequestSource.BUDGET, null, null, null)
      ProfileRepository.addFragment(this@CreateBudgetFlowActivity, calendarFragment, true)
    } else {
      recurrenceFragment.bookingData = budgetState.bookingData
      recurrenceFragment.isPunctual = true
      ProfileRepository.addFragment(this@CreateBudgetFlowActivity, recurrenceFragment, true)
    }
  }
  override fun onDestroy() {
    if (this::broadcastReceiver.isInitialized) {
      val localBroadcastManager = LocalBroadcastManager.getInstance(this)
      localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }
    super.onDestroy()
  }
  // endregion LIFECYCLE FUNCTIONS

  // region NAVIGATION FUNCTIONS
  override fun exitActivity() {
    // Back walks through the fragment stack; only when a single entry remains does the activity
    // itself exit.
    if (supportFragmentManager.backStackEntryCount != 1) supportFragmentManager.popBackStack()
    else super.exitActivity()
  }

  /**
   * Resets the once-service calendar when the chosen slot has passed. The deadline is the start of
   * the chosen day plus the last interval's start minutes, less 15 minutes: a 10:00 slot (600
   * minutes) gives 09:45 that day, so from 09:45 on the slot is dropped. With no start date the
   * day counts as 0, so the reset always happens. When addToBackStack is true the calendar is
   * detached and re-attached so its view is rebuilt.
   */
  fun showOnceDatePickerIfDue(addToBackStack: Boolean) {
    val timeStamp = budgetState.bookingData.serviceData.startDate?.let {
      AppUtils.startOfDay(it).time
    } ?: 0L

    val lastStartMinutes = CollectionUtils2.lastOrNull(budgetState.bookingData.serviceData.scheduled)?.startMinutes ?: 0
    val lastHour = timeStamp + (lastStartMinutes * 60 * 1000) - (15 * 60 * 1000)
    val now = System.currentTimeMillis()

    if (lastHour <= now) {
      budgetState.bookingData.clearServiceData()
      budgetState.bookingData.serviceData.type = RecurrenceType.PUNCTUAL
      calendarFragment.run {
        schedules.clear()
        selectedMonth = Calendar.getInstance(Locale.ENGLISH)
        hourFragment = WebelCalendarDialog()
      }
      if (addToBackStack) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.detach(calendarFragment)
        transaction.commitAllowingStateLoss()
        val nextTransaction = supportFragmentManager.beginTransaction()
        nextTransaction.attach(calendarFragment)
        nextTransaction.commitAllowingStateLoss()
      }
    }
  }
  /**
   * Totals the booked minutes over all scheduled intervals, e.g. 600 to 660 and 900 to 990 give 60
   * + 90 = 150, and passes them with the category and recurrence type to the summary fragment
   * before adding it.
   */
  private fun showSummaryDialog() {
    val serviceMinutes = budgetState.bookingData.serviceData.scheduled.fold(0) { acc, sh ->
      acc + (sh.endMinutes - sh.startMinutes)
    }

    val category = budgetState.bookingData.category
    val recurrenceType = budgetState.bookingData.serviceData.type

    summaryFragment.category = category
    summaryFragment.selectedMinutes = serviceMinutes
    summaryFragment.recurrence = recurrenceType

    ProfileRepository.addFragment(this@CreateBudgetFlowActivity, summaryFragment, true)
  }
  // endregion NAVIGATION FUNCTIONS

  // region FRAGMENT FUNCTIONS
  @Suppress("UNCHECKED_CAST")
  override fun onFragmentResult(result: Any?, resultCode: String) {
    when (resultCode) {
      // SELECT RECURRENCE TYPE FOR SERVICE ///
      "garreRioSelected" -> {
        // A result that is not a RecurrenceType leaves the flow unchanged.
        val recurrenceType = result as? RecurrenceType ?: return

        // Service data is cleared before the new type is set; the category is re-hydrated only
        // when the stored id still resolves.
        budgetState.bookingData.clearServiceData()
        CategorySingleton.searchCategoryFromId(budgetState.categoryId)?.let {
          budgetState.bookingData.category.hydrateFromCategory(it)
        }
        budgetState.bookingData.serviceData.type = recurrenceType
        // Punctual services go to the single-date calendar, every other type to the weekly
        // schedule picker.
        if (budgetState.bookingData.serviceData.isPunctual) {
          calendarFragment.initialize(budgetState.bookingData, RequestSource.BUDGET, null, null, null)
          ProfileRepository.addFragment(this@CreateBudgetFlowActivity, calendarFragment, true)
        } else {
          recurrentScheduleFragment.configure(budgetState.bookingData, RequestSource.BUDGET, null, null)
          ProfileRepository.addFragment(this@CreateBudgetFlowActivity, recurrentScheduleFragment, true)
        }
      }
      "goToGarreRioFaqs" -> {
        val dialog = HowWorksBudgetsDialog()
        dialog.show(supportFragmentManager, "howWorksBudgetsModalDialog")
      }

      "calendarDateSelected" -> {
        val date = result as? Date ?: return
        val binding = calendarFragment.binding ?: return
        (binding.dayCarousel as WebelDayCarousel).setSelectedDate(date)
      }

      "calendarMonthChange" -> {
        val calendar = result as? Calendar ?: return
        calendarFragment.loadSchedules(calendar)
      }

      "onceHourSelected" -> {
        (result as? Pair<*, *>)?.let {
          // A missing or mistyped date falls back to today and a mistyped schedule to a default
          // Schedule; the summary opens even when the result is not a Pair.
          budgetState.bookingData.serviceData.startDate =
              AppUtils.startOfDay(it.first as? Date ?: Date())
          budgetState.bookingData.serviceData.addAllScheduled(
              CollectionUtils.toArrayList(it.second as? Schedule ?: Schedule()))
        }
        showSummaryDialog()
      }

      "onceEndHourSelect" -> {
        (result as? Pair<*, *>)?.let {
          // Same update as onceHourSelected, but the flow stays on the calendar instead of opening
          // the summary.
          budgetState.bookingData.serviceData.startDate =
              AppUtils.startOfDay(it.first as? Date ?: Date())
          budgetState.bookingData.serviceData.addAllScheduled(
              CollectionUtils.toArrayList(it.second as? Schedule ?: Schedule()))
        }
      }

      "weeklyScheduleSelected" -> {
        (result as? ArrayList<*>)?.let { selectedIntervals ->
          val intervals =
              if (selectedIntervals.any { it !is Schedule }) arrayListOf<Schedule>()
              else selectedIntervals as ArrayList<Schedule>
          // If any element is not a Schedule an empty list is added instead, so a mixed list
          // contributes no intervals.
          budgetState.bookingData.serviceData.addAllScheduled(intervals)
        }
        // The start date is the next available day computed from a Monday-first calendar, falling
        // back to the current time when none is found; the summary follows in both cases.
        budgetState.bookingData.serviceData.startDate =
            budgetState.bookingData.serviceData.getNextAvailableDayForBookingStartDate(
                Calendar.getInstance(Locale.ENGLISH).apply {
                  firstDayOfWeek = Calendar.MONDAY
                }
            ) ?: Date()
        showSummaryDialog()
      }

      "recurrentRennoRio" -> {
        (result as? Schedule)?.let { sh ->
          recurrentScheduleFragment.binding?.let { recurrentVenueScheduleBinding ->
            (recurrentVenueScheduleBinding.scheduleSelector as WebelRecurrentScheduleSelector).run {
              // Pushes the returned schedule into the weekly fragment's selector; skipped while
              // that fragment has no binding.
              setSelectedSchedule(sh)
            }
          }
        }
      }

      "selectBudgetPrice" -> {
        // The price step hands its typed price as text under "price"; it is kept in cents.
        ((result as? Map<*, *>)?.get("price") as? String)?.replace(",", ".")?.toFloatOrNull()?.let { (it * 100).roundToInt() }?.let {
          // The price is kept on both the flow state and the booking data. The description step
          // follows even when the result holds no price.
          budgetState.budgetPrice = it
          // For example "12,5" becomes 12.5 and is stored as 1250; text that does not parse leaves
          // both prices unchanged.
          budgetState.bookingData.budgetPrice = it
        }
        ProfileRepository.addFragment(this@CreateBudgetFlowActivity, priceFragment, true)
      }

      "selectBudgetDescription" -> {
        val description = result as? String
        description?.let { budgetState.bookingData.serviceData.description = it }

        val ticketID = budgetState.bookingData.serviceData.ticketID

        // Without a ticket id the booking is checked first: an empty category id or an UNKNOWN
        // recurrence is logged and finishes the activity, otherwise a new ticket load starts; with
        // an id that ticket is loaded directly.
        if (StringUtils.isNullOrBlank(ticketID)) {
          setLoadingOnUi(true)
          if (budgetState.bookingData.category.id.isEmpty()) {
            AnalyticsTracker.getInstance()
            AppLogger.logCreateBudgetNoCategory()
            finish()
            return
          }

          if (budgetState.bookingData.serviceData.type == RecurrenceType.UNKNOWN) {
            AnalyticsTracker.getInstance()
            Analytics2.getInstance().log("webelLogCreateBudgetNoRecurrence")
            val analytics = Analytics2.getInstance()
            // The missing-recurrence case is also recorded as a non-fatal exception tagged with
            // user keys, besides the log line.
            CrashlyticsHelper.withUserKeys(
                UserSingleton, analytics, "webelLogCreateBudgetNoRecurrence",
                "webelLogCreateBudgetNoRecurrence"
            ).recordException(Exception("webelLogCreateBudgetNoRecurrence"))
            finish()
            return
          }

          launchCoroutine(LoadBudgetTicket(this))
        } else {
          setLoadingOnUi(true)
          launchCoroutine(LoadBudgetTicketById(this, ticketID))
        }
      }

      "refreshOnceServiceSelectDateDialog" -> {
        // Re-runs the due check without detaching the calendar, so a passed slot resets the state
        // but the view is not rebuilt.
        showOnceDatePickerIfDue(addToBackStack = false)
      }
    }
  }

  // endregion FRAGMENT FUNCTIONS
}
