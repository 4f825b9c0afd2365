/*
 * Shows a professional's calendar: a month widget with dots on days that have active services, and
 * a list of the selected day's events in which cancelled ones sit below a header row. The fragment
 * builds its view binding by hand and registers eight result launchers. It also listens for a
 * local broadcast, then picks between the calendar and an empty-listing view depending on
 * ListingCache. loadEvents starts CalendarTimeLoadCoroutine, and the companion functions read the
 * shared `services` list to rebuild `displayedItems`, the adapter and the calendar marks. Every
 * method returns early once `binding` or `context` is gone, so calls made after onDestroyView do
 * nothing.
 */
package es.zalvivo.webel.domain.platform.home

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.analytics.AppLogger
import app.balance.EventDispatchLambda
import app.bindings.CalendarFragmentBinding
import app.data.TextStyler
import decoration.SpacingItemDecoration
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.CalendarItemType
import app.municipality.ItemComparator
import app.storage.ListingCache
import helpers.PreferencesHelper
import app.touch.SwipeGestureListener
import tracking.AnalyticsTracker
import app.ui.dispatch.MixedItemAdapter
import app.ui.dispatch.CalendarEventsAdapter
import app.ui.callbacks2.CancelDateItem
import app.ui.callbacks2.DotColor
import app.ui.dialogs.BaseFragment
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyListing
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.professional.calendar.event.addEvent.AddEventActivity
import es.zalvivo.webel.models.internal.calendar.CalendarEvent
import ui.home.CalendarActionLambda
import ui.home.CalendarClickAction
import ui.home.CalendarEventAction
import ui.home.CalendarOpenLambda
import ui.home.CalendarResultCallback
import ui.home.CalendarTimeLoadCoroutine
import ui.home.CalendarTouchListener
import ui.home.ProfessionalCalendarReceiver
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import java.util.Locale

/* ***********************************************************************
 * 1. CLASE PRINCIPAL
 * ***********************************************************************
 */

class CalendarProfessionalFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every method reads it through a null check
     * so it never touches views of a destroyed layout.
     */
    var binding: CalendarFragmentBinding? = null
    /**
     * Created on the first refreshServiceListAction call and reused afterwards; while it is
     * non-null and attached, later refreshes only notify it instead of rebuilding.
     */
    var serviceAdapter: MixedItemAdapter? = null
    /**
     * Assigned only in onViewCreated, so onDestroy and onViewCreated test isInitialized before
     * unregistering it.
     */
    lateinit var broadcastReceiver: ProfessionalCalendarReceiver
    /**
     * All loaded events across days; refreshServiceListAction filters it by the selected day and
     * paintCalendarMarks turns it into calendar dots.
     */
    val services = ArrayList<CalendarEvent>()
    /**
     * Rows for the selected day only; this same list object is passed to CalendarEventsAdapter
     * when the adapter is created.
     */
    val displayedItems = ArrayList<CalendarEvent>()
    /**
     * Each launcher below is bound to a CalendarResultCallback built with this fragment and its
     * own integer, so results from different screens reach the callback separately.
     */
    var launcherAddEvent: ActivityResultLauncher<Intent>? = null
    var launcherRequest: ActivityResultLauncher<Intent>? = null
    var launcherSync: ActivityResultLauncher<Intent>? = null
    var launcherAddCalendar: ActivityResultLauncher<Intent>? = null
    var launcherRemoveCalendar: ActivityResultLauncher<Intent>? = null
    var launcherConfiguration: ActivityResultLauncher<Intent>? = null
    var launcherWebelId: ActivityResultLauncher<Intent>? = null
    var launcherCalendarId: ActivityResultLauncher<Intent>? = null

    /* ***********************************************************************
     * 2. LIFECYCLE (onInitViews, onCreateView, onViewCreated, onDestroy)
     * ***********************************************************************
     */

    override fun onInitViews() {
        // AndroidX requires registerForActivityResult to be called before the fragment is created;
        // launching any of these before registration throws.
        launcherAddEvent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                0
            )
        )
        launcherRequest = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                1
            )
        )
        launcherSync = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                2
            )
        )
        launcherAddCalendar = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                3
            )
        )
        launcherRemoveCalendar = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                4
            )
        )
        launcherConfiguration = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                5
            )
        )
        launcherWebelId = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                6
            )
        )
        launcherCalendarId = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            CalendarResultCallback(
                this,
                7
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_calendar, container, false)
        // Busca cada vista obligatoria; si falta alguna, devuelve su id para el error
        val missingId: Int = run {
            val clAddEvent = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clAddEvent)
                ?: return@run R.id.clAddEvent
            val clListing = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clListing)
                ?: return@run R.id.clListing
            val clNoServices = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clNoServices)
                ?: return@run R.id.clNoServices
            val clSynchronize = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.clSynchronize)
                ?: return@run R.id.clSynchronize
            val constraintLayout17 = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.constraintLayout17)
                ?: return@run R.id.constraintLayout17
            val cvService = ViewBindings.findChildViewById<WebelCalendar>(view, R.id.cvService)
                ?: return@run R.id.cvService
            val emptyListing = ViewBindings.findChildViewById<WebelEmptyListing>(view, R.id.emptyListing)
                ?: return@run R.id.emptyListing
            // The two guidelines are only checked for presence and are not passed into the
            // binding.
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline234)
                ?: return@run R.id.guideline234
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline235)
                ?: return@run R.id.guideline235
            val imageView23 = ViewBindings.findChildViewById<ImageView>(view, R.id.imageView23)
                ?: return@run R.id.imageView23
            // The inflated root is cast directly, so the layout's top element must be a
            // ConstraintLayout.
            val root = view as ConstraintLayout
            val rvService = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvService)
                ?: return@run R.id.rvService
            val textView180 = ViewBindings.findChildViewById<TextView>(view, R.id.textView180)
                ?: return@run R.id.textView180
            val textView198 = ViewBindings.findChildViewById<TextView>(view, R.id.textView198)
                ?: return@run R.id.textView198
            val textView30 = ViewBindings.findChildViewById<TextView>(view, R.id.textView30)
                ?: return@run R.id.textView30
            val txtSchedule = ViewBindings.findChildViewById<TextView>(view, R.id.txtSchedule)
                ?: return@run R.id.txtSchedule
            val txtSynchronize = ViewBindings.findChildViewById<TextView>(view, R.id.txtSynchronize)
                ?: return@run R.id.txtSynchronize
            binding = CalendarFragmentBinding(
                root, clAddEvent, clListing, clNoServices, clSynchronize, constraintLayout17,
                cvService, emptyListing, imageView23, root, rvService, textView180, textView198,
                textView30, txtSchedule, txtSynchronize
            )
            // Because run is inline, this return leaves onCreateView itself, so missingId is
            // assigned only when one of the lookups above returned a missing id.
            return binding?.root ?: View(requireContext())
        }
        // getResourceName gives the full "package:type/entry" form, e.g.
        // "es.zalvivo.webel:id/rvService", which makes the thrown message name the exact view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * The receiver is unregistered before super.onDestroy so LocalBroadcastManager holds no
     * reference to a destroyed fragment.
     */
    override fun onDestroy() {
        val context = context ?: return
        // Without this check, a fragment destroyed before its view was ever created would throw
        // UninitializedPropertyAccessException.
        if (::broadcastReceiver.isInitialized) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the views while the fragment instance may live on; the
        // null checks in later calls depend on this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh receiver is built each time the view is created, and the one from a previous
        // view is unregistered first so only one instance stays registered.
        if (::broadcastReceiver.isInitialized) {
            context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(broadcastReceiver) }
        }
        broadcastReceiver = ProfessionalCalendarReceiver(this)

        val ctx = context
        if (ctx != null) {
            // LocalBroadcastManager delivers only intents sent inside this process, and the filter
            // accepts just the one calendar-update action.
            LocalBroadcastManager.getInstance(ctx).registerReceiver(
                broadcastReceiver, IntentFilter().apply {
                    addAction("BROADCAST_MANAGER_UPDATE_PROFESSIONAL_CALENDAR")
                })
        }

        // Runs after the receiver is registered, so an update broadcast during the first load is
        // not missed.
        setupContent()
    }

    /* ***********************************************************************
     * 3. LOGICA DE NEGOCIO Y FLUJO (Acciones, Launchers, Callbacks)
     * ***********************************************************************
     */

    /**
     * Muestra la carga y pide los eventos del día indicado
     * (o del día seleccionado en el calendario si es null).
     */
    fun loadEvents(calendar: Calendar?) {
        val b = binding ?: return
        val ctx = context ?: return
        showMessage(true, root = b.root.id)
        // With no explicit day, a Monday-first calendar is built from the widget's selected day,
        // falling back to the current moment when that time is null.
        val day = calendar ?: Calendar.getInstance(Locale.ENGLISH).apply {
            firstDayOfWeek = Calendar.MONDAY
            time = b.cvService.selectedDay.time ?: Date()
        }
        // The coroutine receives the context, the chosen day and this fragment.
        launchTask { CalendarTimeLoadCoroutine(ctx, day, this@CalendarProfessionalFragment) }
    }

    /**
     * Muestra el calendario si hay anuncio publicado o la vista vacía en caso contrario.
     */
    fun setupContent() {
        val b = binding ?: return
        val ctx = context ?: return
        // With active in-progress listings the calendar section is wired up; otherwise it is
        // hidden and the empty-listing view offers to create one.
        if (ListingCache.hasActiveInProgressListings(ctx)) {
            UiUtils.showView(b.clListing)
            setupSyncButton()
            // Passing null makes loadEvents use the day currently selected in the widget.
            loadEvents(null)
            b.cvService.setOnDateChangeListener(CalendarClickAction(this, 1))
            b.cvService.setOnMonthChangeListener(CalendarClickAction(this, 2))

            // The listener is created first because GestureDetector needs it; its onSwipe handler
            // is assigned afterwards, and the touch listener forwards list touches to the
            // detector.
            val swipeListener = SwipeGestureListener(true)
            val detector = GestureDetector(ctx, swipeListener)
            swipeListener.onSwipe = EventDispatchLambda(b, 12)
            b.rvService.addOnItemTouchListener(CalendarTouchListener(swipeListener, b, detector))

            UiUtils.setOnSafeClickListener(b.clSynchronize, CalendarClickAction(this, 3))
            UiUtils.addPressEffect(b.clAddEvent, 0.2f)
            UiUtils.addPressEffect(b.clSynchronize)
            updateScheduleText()
        } else {
            UiUtils.hideView(b.clListing)
            AppLogger.log(AnalyticsTracker.getInstance(), "EmptyListingHomeError")
            b.emptyListing.setOnCreateListingListener(CalendarOpenLambda(ctx, this))
        }
        // The add-event click is set in both branches, so the button works even when there are no
        // listings.
        UiUtils.setOnSafeClickListener(b.clAddEvent, CalendarClickAction(this, 0))
    }

    /**
     * Pinta el botón de sincronizar según el estado del profesional.
     */
    fun setupSyncButton() {
        val b = binding ?: return
        val ctx = context ?: return
        val syncLayout: View = b.clSynchronize
        // The layout is shown before the checks so an earlier hide does not stick once the button
        // becomes visible again; three outcomes follow: hidden, linked (green), or link (grey).
        UiUtils.showView(syncLayout)
        if (!UserSingleton.user.professional.isSyncCalendarButtonVisible()) {
            UiUtils.hideView(syncLayout)
            return
        }
        val syncText = b.txtSynchronize
        if (UserSingleton.user.professional.isSyncCalendarButtonSync()) {
            syncLayout.background = ContextCompat.getDrawable(ctx, R.drawable.shape_small_button_green_light)
            syncText.setTextColor(ContextCompat.getColor(ctx, R.color.green_traffic_lights))
            PreferencesHelper.setTranslatedText(R.string.linked, syncText)
            return
        }
        syncLayout.background = ContextCompat.getDrawable(ctx, R.drawable.shape_small_button_stroke)
        syncText.setTextColor(ContextCompat.getColor(ctx, R.color.greyscale_140))
        PreferencesHelper.setTranslatedText(R.string.link, syncText)
    }

    fun refreshIfNeeded() {
        val ctx = context ?: return
        // Reloading needs both a professional profile and active listings, the same listing
        // condition setupContent uses to show the calendar.
        if (UserSingleton.user.hasProfessional() && ListingCache.hasActiveInProgressListings(ctx)) {
            loadEvents(null)
        }
    }

    /**
     * Ajusta el texto mostrado cuando el día seleccionado no tiene eventos.
     */
    fun updateScheduleText() {
        val b = binding ?: return
        val ctx = context ?: return
        val selectedTime = b.cvService.selectedDay.time
        val selected = Calendar.getInstance()
        val today = Calendar.getInstance()
        selected.time = selectedTime
        // Both dates are cleared to midnight so only the day is compared; e.g. today at 15:00 and
        // a selected time of 09:00 today both become 00:00 and are not treated as past.
        with(AppUtils) { selected.clearTime() }
        with(AppUtils) { today.clearTime() }
        // Strictly earlier days get the past-days text and stop here.
        if (today.time.time > selected.time.time) {
            PreferencesHelper.setTranslatedText(R.string.past_days_without_events, b.txtSchedule)
            return
        }
        // Days that are not in the past reach this check, and the today text is used when
        // AppUtils.isSameDay matches the selected day.
        if (AppUtils.isSameDay(b.cvService.selectedDay.time)) {
            PreferencesHelper.setTranslatedText(R.string.today_without_events, b.txtSchedule)
            return
        }
        // For the remaining days, the schedule_str part of the message is set in medium weight,
        // underlined and made clickable through CalendarActionLambda.
        val styler = TextStyler(ctx, b.txtSchedule, R.string.according_schedule_not_available_this_day)
        styler.setStyle(R.string.schedule_str, R.style.RobotoMedium16Text)
        styler.setUnderline(R.string.schedule_str)
        styler.setClickable(R.string.schedule_str, CalendarActionLambda(this, 1))
        styler.build()
    }

    companion object {

        /**
         * Abre la pantalla de añadir eventos (AddEventActivity).
         *
         * @param fragment Referencia al fragmento desde donde se lanza la acción.
         */
        @JvmStatic
        fun openAddEventAction(fragment: CalendarProfessionalFragment) {
            val b = fragment.binding ?: return
            val selectedDate: Calendar = b.cvService.selectedDay
            val today = Calendar.getInstance()
            // A date is sent only when the selected day is not before today; e.g. selecting
            // yesterday sends a null "date" extra.
            val dateToSend: Date? =
                if (!AppUtils.isBeforeDay(selectedDate, today)) b.cvService.selectedDay.time else null
            val ctx = fragment.context ?: return

            // Launching through launcherAddEvent routes the result to the CalendarResultCallback
            // registered with 0.
            val navigator = ActivityNavigator(ctx, fragment.launcherAddEvent)
            val intent = Intent(navigator.context, AddEventActivity::class.java)
            intent.putExtra("date", dateToSend)
            // The explicit cast picks the Serializable overload of putExtra; a bare null would be
            // ambiguous among the overloads.
            intent.putExtra("page", null as Serializable?)
            navigator.launch(intent)
        }

        /**
         * Se encarga de pintar los servicios del día seleccionado en la lista.
         * Procesa grupos de activos y cancelados.
         *
         * @param fragment Referencia al fragmento.
         */
        @JvmStatic
        fun refreshServiceListAction(fragment: CalendarProfessionalFragment) {
            val b = fragment.binding ?: return

// 1. Limpieza de lista principal

            val currentList = fragment.displayedItems

            // The list is cleared and the adapter notified straight away, so it does not keep
            // positions for rows that no longer exist while the list is rebuilt.
            currentList.clear()

            fragment.serviceAdapter?.notifyDataSetChanged()



// 2. Configuración de fecha (Lunes a Domingo)

            val calendar = Calendar.getInstance(Locale.ENGLISH)

            // Monday as the first weekday matches the calendar built in loadEvents.
            calendar.firstDayOfWeek = Calendar.MONDAY

            calendar.time = b.cvService.selectedDay.time ?: Date()



// 3. Servicios activos del día

            currentList.addAll(
                fragment.services
                    .filter { AppUtils.isSameDayAsDate(calendar, it.date) && !it.isServiceCancelled }
                    .sortedWith(ItemComparator(3))
            )



// 4. Cabecera y servicios cancelados del día

            if (fragment.services.indexOfFirst { AppUtils.isSameDayAsDate(calendar, it.date) && it.isServiceCancelled } != -1) {

                // A HEADER-typed event is added only when the day has at least one cancelled
                // service; e.g. 2 active and 1 cancelled give 4 rows: two active, the header, then
                // the cancelled one.
                val header = CalendarEvent()

                header.type = CalendarItemType.HEADER

                currentList.add(header)

                currentList.addAll(
                    fragment.services
                        .filter { AppUtils.isSameDayAsDate(calendar, it.date) && it.isServiceCancelled }
                        .sortedWith(ItemComparator(4))
                )

            }



// 5. Gestión de visibilidad UI (Empty Views)

            if (currentList.isEmpty()) {

                // An empty day shows the no-services panel in place of the list.
                UiUtils.showView(b.clNoServices)

                UiUtils.hideView(b.rvService)

            } else {

                UiUtils.hideView(b.clNoServices)

                UiUtils.showView(b.rvService)

            }



            // Visibility is already updated before this check, so a detached fragment still ends
            // up with the right panel shown.
            val ctx = fragment.context ?: return



// 6. Renderizado del Adapter

            if (fragment.serviceAdapter != null && b.rvService.adapter != null) {

                // When the adapter is already attached, only its calendar time is moved to the new
                // day before notifying and scrolling back to the first row.
                fragment.serviceAdapter!!.calendar.time = calendar.time

                fragment.serviceAdapter!!.notifyDataSetChanged()

                b.rvService.scrollToPosition(0)

            } else {

                // The adapter receives displayedItems itself, the same object the refresh above
                // clears and refills.
                fragment.serviceAdapter = CalendarEventsAdapter(ctx, calendar, currentList)

                val layoutManager = GridLayoutManager(ctx, 1)



                // Any earlier decoration is removed first so repeated setups do not stack extra
                // spacing between rows.
                if (b.rvService.itemDecorationCount > 0) {

                    b.rvService.removeItemDecorationAt(0)

                }

                b.rvService.addItemDecoration(

                    SpacingItemDecoration(ctx, UiUtils.dpToPx(48), includeBottomEdge = true)

                )



                b.rvService.layoutManager = layoutManager

                b.rvService.adapter = fragment.serviceAdapter

                // The click listener is attached only when a new adapter is created.
                fragment.serviceAdapter?.setClickListener(CalendarEventAction(ctx, fragment))

            }

        }

        /**
         * Marca los dias con contrato en el calendario.
         */
        @JvmStatic
        fun paintCalendarMarks(fragment: CalendarProfessionalFragment) {
            val b = fragment.binding ?: return
            val cancelledDates = ArrayList<CancelDateItem>()
            for (calendarEvent in fragment.services) {
                // Only SERVICE-type events that are not cancelled produce a mark, one per event,
                // so a day with three services, one cancelled, adds two items for that date.
                if (calendarEvent.type === CalendarItemType.SERVICE && !calendarEvent.isServiceCancelled) {
                    val item = CancelDateItem(calendarEvent.date, DotColor.Contract)
                    cancelledDates.add(item)
                }
            }
            // The whole set of marks is handed to the widget in one call, with null as the second
            // argument.
            b.cvService.setEvents(cancelledDates, null)
        }
    }
}
