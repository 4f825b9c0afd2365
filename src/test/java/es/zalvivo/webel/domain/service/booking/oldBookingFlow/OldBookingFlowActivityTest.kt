package es.zalvivo.webel.domain.service.booking.oldBookingFlow

import android.view.View
import android.widget.TextView
import app.model.ActivityNavigator
import app.model.AvailabilityType
import app.model.RecurrenceType
import app.model.RequestSource
import app.hourpicker.HourAdapter
import app.hourpicker.HourItem
import app.util.AppUtils
import app.changelog.LoadingFragment
import calendar.DayItem
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.booking.cart.cartLead.CartLeadActivity
import es.zalvivo.webel.models.internal.booking.BookingData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import recurrentschedule.RecurrentHourSelectorDialog
import java.util.SimpleTimeZone
import java.util.TimeZone
import stubs.backend.StubBackend

/** A client asks professionals for a one-off cleaning: picks the day and hours, describes the job, and reaches the lead's cart. */
@RunWith(RobolectricTestRunner::class)
class OldBookingFlowActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
    }

    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        TimeZone.setDefault(zone)
        StubBackend.stop()
    }

    /** Taps the hour slot of [hour] on the grid, then the first quarter on the sheet it opens. */
    private fun pickHour(hourSelector: WebelHourSelector, hour: Int) {
        val grid = hourSelector.binding.hourGridLayout.binding.rvHours as WebelLoadingRecyclerView<*>
        val position = grid.getAdapter().items.indexOfFirst { (it as HourItem).hour == hour }
        // The slot's tap (the grid is not laid out under Robolectric).
        (grid.getAdapter() as HourAdapter).onSlotClick!!(position)
        AppRun.click(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.txtQuarter0)!!)
        AppRun.settle()
    }

    /**
     * Opens the flow for a one-off cleaning lead as the listing list does, picks the day with full
     * availability and an hour from its first whole hour, and taps Next. Gives the flow, the day and
     * the start hour.
     */
    private fun pickDayAndHours(professionalId: String = ""): Triple<OldBookingFlowActivity, java.util.Date, Int> {
        AppRun.signIn()
        // A lead's hours follow the time of day: the client books at about 9:00 local time, so
        // that tomorrow holds full availability from about 9:15 on.
        var offset = (9 * 60 - (System.currentTimeMillis() / 60_000 % 1440).toInt()).mod(1440)
        if (offset > 720) offset -= 1440
        TimeZone.setDefault(SimpleTimeZone(offset * 60_000, "Lead"))
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            serviceData.type = RecurrenceType.PUNCTUAL
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
            professional.userID = professionalId
        }
        ActivityNavigator(app).oldBookingFlowIntent(data = booking, requestSource = RequestSource.LEAD)
        val flow = AppRun.open(OldBookingFlowActivity::class.java, shadowOf(app).nextStartedActivity)
        val once = flow.onceServiceSelectDateHourFragment

        // A lead can start at full availability from a day and a quarter ahead: the carousel's day
        // holds it (the step's list keeps the last month the carousel loaded).
        val carousel = once.binding!!.dayCarousel as WebelDayCarousel
        val days = carousel.binding.rvDays as WebelLoadingRecyclerView<*>
        val complete = AppRun.waitFor {
            days.getAdapter().items.firstNotNullOfOrNull { (it as DayItem).schedules.firstOrNull { s -> s.type == AvailabilityType.AVAILABLE_COMPLETE } }
        }
        AppRun.settle()
        carousel.setSelectedDate(complete.date!!)
        AppRun.settle()
        val start = (complete.startMinutes + 59) / 60
        assertEquals(10, start)
        val hourSelector = once.binding!!.hourSelector as WebelHourSelector
        pickHour(hourSelector, start)
        pickHour(hourSelector, start + 1)
        AppRun.click((once.binding!!.lowerBar as WebelLowerBar).button)
        return Triple(flow, complete.date!!, start)
    }

    @Test
    fun theDayAndHoursPickedReachTheLeadsCart() {
        val (flow, day, start) = pickDayAndHours()

        // The description step, then the lead's ticket and its cart.
        val description = AppRun.waitFor { flow.leadDescriptionFragment.view?.takeIf { it.isShown } }
        description.findViewById<TextView>(R.id.tiedDescription)!!.text = "Limpieza a fondo del piso."
        AppRun.click(description.findViewById<WebelLowerBar>(R.id.wlbSelectAdditionalDetails)!!.button)
        val cart = AppRun.waitFor {
            generateSequence { shadowOf(flow).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CartLeadActivity::class.java.name }
        }
        val handed = cart.intent.getSerializableExtra("bookingData") as BookingData
        assertTrue(AppUtils.isSameDayDates(day, handed.serviceData.startDate!!))
        val schedule = handed.serviceData.scheduled.single()
        assertEquals(start * 60, schedule.startMinutes)
        assertEquals((start + 1) * 60, schedule.endMinutes)
        assertEquals("Limpieza a fondo del piso.", handed.serviceData.description)
        assertTrue(handed.serviceData.ticketID.isNotEmpty())
    }

    /** Back from the cart, the lead is sent again (its ticket updated); when that fails, the error shows and the loading ends. */
    @Test
    fun aLeadSentAgainThatFailsShowsTheErrorAndEndsTheLoading() {
        val (flow, _, _) = pickDayAndHours()
        val description = AppRun.waitFor { flow.leadDescriptionFragment.view?.takeIf { it.isShown } }
        description.findViewById<TextView>(R.id.tiedDescription)!!.text = "Limpieza a fondo del piso."
        val send = description.findViewById<WebelLowerBar>(R.id.wlbSelectAdditionalDetails)!!.button
        AppRun.click(send)
        AppRun.waitFor {
            generateSequence { shadowOf(flow).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == CartLeadActivity::class.java.name }
        }
        AppRun.waitFor { !flow.hasDialog() }

        // The backend no longer knows the ticket, so it refuses its update.
        flow.model.bookingData.serviceData.ticketID = "ti0000000000000000000099"
        AppRun.click(send)
        AppRun.waitFor { latestDialogTexts().isNotEmpty() }
        assertTrue(flow.supportFragmentManager.fragments.none { it is LoadingFragment })
    }

    @Test
    fun aClientCannotBookThemselves() {
        val (flow, _, _) = pickDayAndHours(professionalId = "5f0000000000000000000001")
        assertTrue(latestDialogTexts().isNotEmpty())
        assertEquals(null, flow.leadDescriptionFragment.view)
    }

    /** A weekly lead: a tap on a day opens its hour sheet, which asks for the time to start and finish. */
    @Test
    fun aWeeklyLeadsHourSheetAsksForTheTimeToStartAndFinish() {
        AppRun.signIn()
        val app = RuntimeEnvironment.getApplication()
        val booking = BookingData().apply {
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            serviceData.type = RecurrenceType.RECURRENT
            serviceData.address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        }
        ActivityNavigator(app).oldBookingFlowIntent(data = booking, requestSource = RequestSource.LEAD)
        val flow = AppRun.open(OldBookingFlowActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.settle()
        val monday = flow.weeklyServiceScheduleFragment.requireView().textViews().first { it.text.toString() == AppUtils.getDayName(0) }
        AppRun.click(generateSequence<View>(monday) { it.parent as? View }.first { it.hasOnClickListeners() })
        val sheet = AppRun.waitFor { (flow.supportFragmentManager.findFragmentByTag("recurrentRennoRioFragmentDialog") as RecurrentHourSelectorDialog?)?.binding }
        assertEquals(flow.getString(R.string.choose_time_to_start_and_finish), (sheet.txtSubTitle as TextView).text.toString())
    }
}
