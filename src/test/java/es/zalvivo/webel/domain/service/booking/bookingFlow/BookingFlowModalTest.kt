package es.zalvivo.webel.domain.service.booking.bookingFlow

import app.availability.FrequencyDialog
import app.availability.OnceServiceScheduleFragment
import app.availability.WeeklyScheduleFragment
import recurrentschedule.RecurrentHourSelectorDialog
import android.app.Activity
import app.model.ActivityNavigator
import app.util.AppUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ListingBookBanner
import app.model.FormSection
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.AppRun
import androidx.core.view.children
import es.zalvivo.webel.domain.chat.chat.ChatActivity
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.util.Calendar
import java.util.Date

/** Booking a service: from a professional's listing, the booking flow picks date and hour, then the cart opens. */
@RunWith(RobolectricTestRunner::class)
class BookingFlowModalTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The modal as the listing screen opens it for a one-off booking of the professional's cleaning listing (or of [categoryId]'s). */
    private fun openModal(categoryId: String = "ca0000000000000000000002"): BookingFlowModal {
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId(categoryId)!!)
            professional.userID = "5f0000000000000000000002"
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        }
        ActivityNavigator(app).bookingFlowModalIntent(booking, FormSection.AVAILABILITY_PUNCTUAL)
        return AppRun.open(BookingFlowModal::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun choosingADayAndHoursBooksThemAndHandsTheBookingBack() {
        val modal = openModal()
        // The professional's weekly hours (Monday and Wednesday, 9:00 to 18:00) load as the days to choose from.
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        assertTrue(once.schedules.all { it.startMinutes == 540 && it.endMinutes == 1080 })
        val day = (once.binding!!.dayCarousel as WebelDayCarousel).getSelectedDate()
        assertTrue(day.get(Calendar.DAY_OF_WEEK) in listOf(Calendar.MONDAY, Calendar.WEDNESDAY))
        // The hour grid lays out a slot for every hour from 6:00 to 23:00.
        val grid = (once.binding!!.hourSelector as WebelHourSelector).binding.hourGridLayout.binding.rvHours as WebelLoadingRecyclerView<*>
        assertEquals(18, grid.recycler.childCount)

        // The hour selector tells of the start and end once both are filled: 10:00 to 12:00.
        (once.binding!!.hourSelector as WebelHourSelector).onHourChangeListener!!(600, 720)
        AppRun.runDue()
        val button = modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton
        // The button tells the hours and the price it books (its template names what the banner passes).
        val label = button.findViewById<android.widget.TextView>(R.id.txtText)!!.text.toString()
        assertTrue(label, label.startsWith("Book 2h for ") && "{{" !in label)
        AppRun.click(button)

        val result = shadowOf(modal)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val booked = result.resultIntent.getSerializableExtra("bookingData") as BookingData
        assertTrue(AppUtils.isSameDayDates(day.time, booked.serviceData.startDate!!))
        val schedule = booked.serviceData.scheduled.single()
        assertEquals(600, schedule.startMinutes)
        assertEquals(720, schedule.endMinutes)
    }

    @Test
    fun aDayTappedOnTheMonthSheetBecomesTheCarouselsDay() {
        val modal = openModal()
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        val carousel = once.binding!!.dayCarousel as WebelDayCarousel
        val shown = carousel.getSelectedDate()
        // Another day the professional works in the month the sheet opens on (the same one when there is none).
        val day = Calendar.getInstance().apply { time = once.schedules.mapNotNull { it.date }.firstOrNull { !AppUtils.isSameDayDates(it, shown.time) && Calendar.getInstance().apply { time = it }.get(Calendar.MONTH) == shown.get(Calendar.MONTH) } ?: shown.time }

        // The month row's calendar icon opens the month sheet.
        val icon = carousel.findViewById<android.view.View>(R.id.openCalendar)!!
        assertTrue(icon.width > 0 && icon.height > 0)
        AppRun.click(icon)
        val sheet = AppRun.waitFor { once.scheduleSheet?.takeIf { it.binding != null } }
        AppRun.settle()
        val number = day.get(Calendar.DAY_OF_MONTH)
        val cells = sheet.requireView().textViews().filter { it.text.toString() == number.toString() }
        AppRun.click(generateSequence<android.view.View>(if (number > 15) cells.last() else cells.first()) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })
        AppRun.settle()

        assertTrue(AppUtils.isSameDayDates(day.time, carousel.getSelectedDate().time))
        assertTrue(sheet.dialog?.isShowing != true)
        // A day the professional works is no day to ask a budget for.
        assertTrue(latestDialogTexts().toString(), modal.getString(R.string.continue_choosing) !in latestDialogTexts())
    }

    @Test
    fun noDayBeforeTodayIsOffered() {
        val modal = openModal()
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        val today = AppUtils.startOfDay(Calendar.getInstance().time)
        assertTrue(once.schedules.map { it.date }.toString(), once.schedules.none { it.date!!.before(today) })
    }

    /** An hour the professional doesn't work: its dialog's "Ask for budget" opens his chat with the greeting in the box (the greeting is no chat id). */
    @Test
    fun askingForABudgetAtAnHourNotOfferedOpensTheChatWithTheGreeting() {
        val modal = openModal()
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        // A day after today (on today's date an hour not offered asks nothing): 7:00, before his 9:00 to 18:00.
        val days = once.binding!!.dayCarousel as WebelDayCarousel
        if (AppUtils.isSameDayDates(days.getSelectedDate().time, Date())) days.setSelectedDate(once.schedules.first { !AppUtils.isSameDayDates(it.date!!, Date()) }.date!!)
        AppRun.settle()
        val grid = (once.binding!!.hourSelector as WebelHourSelector).binding.hourGridLayout.binding.rvHours as WebelLoadingRecyclerView<*>
        AppRun.click((grid.recycler as android.view.ViewGroup).children.first { row -> row.textViews().any { it.text.toString() == "7:00" } })
        AppRun.tapInDialog(modal.getString(R.string.ask_for_budget))

        val chat = AppRun.open(ChatActivity::class.java, shadowOf(modal).nextStartedActivity)
        val box = AppRun.waitFor { chat.findViewById<android.widget.EditText>(R.id.etMessage)!!.text.toString().ifEmpty { null } }
        assertTrue(box, "I would like to receive a budget for " in box)
    }

    /** Picks Only once or Weekly on the frequency sheet that the modal's frequency row opens. */
    private fun switchFrequency(modal: BookingFlowModal, once: Boolean) {
        AppRun.click(modal.findViewById<android.view.View>(R.id.mcvFrequency)!!)
        val frequency = AppRun.waitFor { (modal.supportFragmentManager.findFragmentByTag("selectFrequencyFragmentDialog") as FrequencyDialog?)?.binding }
        AppRun.click(if (once) frequency.clOnce else frequency.clWeekly)
        AppRun.settle()
    }

    /** Once, then Weekly, then Once again: the once page reloads the professional's days. */
    @Test
    fun switchingFromWeeklyBackToOnlyOnceShowsTheDays() {
        val modal = openModal()
        AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        switchFrequency(modal, once = false)
        AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<WeeklyScheduleFragment>().firstOrNull() }
        AppRun.settle()
        switchFrequency(modal, once = true)
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        // The page starts over: the professional's days are back in the strip, one of them picked, and it loads no more.
        val carousel = once.binding!!.dayCarousel as WebelDayCarousel
        assertTrue(carousel.binding.rvDays.adapter.items.isNotEmpty())
        assertTrue(carousel.getSelectedDateOrNull() != null && !carousel.binding.rvDays.isLoading())
    }

    /** Weekly: a tap on a day the professional works opens its hour sheet; the hours saved there set the booking's day and price. */
    @Test
    fun aWeeklyDayTappedAndItsHoursSavedAreBooked() {
        val modal = openModal()
        AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        switchFrequency(modal, once = false)
        val weekly = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<WeeklyScheduleFragment>().firstOrNull()?.takeIf { it.recurrentAvailability.schedules.isNotEmpty() } }
        AppRun.settle()
        val monday = weekly.requireView().textViews().first { it.text.toString() == AppUtils.getDayName(0) }
        AppRun.click(generateSequence<android.view.View>(monday) { it.parent as? android.view.View }.first { it.hasOnClickListeners() })
        val sheet = AppRun.waitFor { (modal.supportFragmentManager.findFragmentByTag("recurrentRennoRioFragmentDialog") as RecurrentHourSelectorDialog?)?.binding }
        // The hour grid's picks: 10:00, then (the sheet moves on to the end) 12:00.
        (sheet.hourSelector as WebelHourSelector).setSelectedHour(600, 0)
        AppRun.settle()
        (sheet.hourSelector as WebelHourSelector).setSelectedHour(720, 0)
        AppRun.click(sheet.wlbSaveSlot as android.view.View)
        AppRun.settle()

        assertEquals(listOf(Triple(0, 600, 720)), modal.flowModel.bookingData.serviceData.scheduled.map { Triple(it.day, it.startMinutes, it.endMinutes) })
        val button = modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton
        val label = button.findViewById<android.widget.TextView>(R.id.txtText)!!.text.toString()
        assertTrue(label, label.startsWith("Book weekly for "))
    }

    /** Plumbing is priced by its table of services: its hour picked, "Continue" hands the booking back for the cart. */
    @Test
    fun continuingATableServiceHandsTheBookingBack() {
        val modal = openModal("ca0000000000000000000003")
        val once = AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()
        (once.binding!!.hourSelector as WebelHourSelector).onHourChangeListener!!(600, 660)
        AppRun.runDue()
        val button = modal.findViewById<ListingBookBanner>(R.id.professionalDetailsBookBanner)!!.binding.bookButton
        assertEquals(modal.getString(R.string.continue_str), button.findViewById<android.widget.TextView>(R.id.txtText)!!.text.toString())
        AppRun.click(button)

        assertEquals(Activity.RESULT_OK, shadowOf(modal).resultCode)
        val booked = shadowOf(modal).resultIntent.getSerializableExtra("bookingData") as BookingData
        assertEquals(600, booked.serviceData.scheduled.single().startMinutes)
    }

    @Test
    fun closingTheModalHandsNoBookingOnForTheCart() {
        val modal = openModal()
        AppRun.waitFor { modal.supportFragmentManager.fragments.filterIsInstance<OnceServiceScheduleFragment>().firstOrNull()?.takeIf { it.schedules.isNotEmpty() } }
        AppRun.settle()

        AppRun.click(modal.findViewById<android.view.View>(R.id.wcbClose)!!)
        assertTrue(modal.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(modal).resultCode)
    }
}
