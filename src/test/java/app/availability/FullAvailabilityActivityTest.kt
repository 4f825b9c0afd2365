/*
 * Robolectric tests of FullAvailabilityActivity with the stub backend running and a user signed in
 * before each test. open builds a BookingData whose category comes from CategorySingleton and
 * whose professional is the given id, and passes it as the bookingData extra; days then waits for
 * the weekly selector to fill.
 */
package app.availability

import android.content.Intent
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import recurrentschedule.RecurrentScheduleAdapterItem
import scheduling.RecurrentDaySchedule
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.StubBackend

/** A client looks at the weekly availability of the professional of a booking. */
@RunWith(RobolectricTestRunner::class)
class FullAvailabilityActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun open(pro: String): FullAvailabilityActivity {
        val booking = BookingData().apply {
            // The !! makes an unknown category id fail here rather than inside the screen.
            category.hydrateFromCategory(CategorySingleton.searchCategoryFromId("ca0000000000000000000002")!!)
            professional.userID = pro
        }
        return AppRun.open(FullAvailabilityActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FullAvailabilityActivity::class.java).putExtra("bookingData", booking))
    }

    /** The selector's day rows (one a weekday) once the availability is in. */
    private fun FullAvailabilityActivity.days(): List<RecurrentDaySchedule> {
        val days = weeklyScheduleFragment.requireView().findViewById<WebelLoadingRecyclerView<*>>(R.id.rvDays)!!
        // The rows arrive after the load, so this waits for all seven before unwrapping each
        // adapter item to its day schedule.
        return AppRun.waitFor { days.getAdapter().items.takeIf { it.size == 7 } }.map { (it as RecurrentScheduleAdapterItem).scheduleItem }
    }

    @Test
    fun theProfessionalsWeeklyAvailabilityShows() {
        val days = open("5f0000000000000000000002").days()
        // The seed professional works Mondays and Wednesdays (days 0 and 2), 9:00 to 18:00.
        assertEquals(listOf(0, 2), days.filter { it.items.isNotEmpty() }.map { it.day })
        // 540 and 1080 minutes are 9 × 60 and 18 × 60.
        assertEquals(540 to 1080, days[0].items.first().let { it.startMinutes to it.endMinutes })
    }

    @Test
    fun anUnknownProfessionalShowsTheError() {
        open("5f0000000000000000000099")
        // waitFor returns the first non-empty list of dialog texts; one of those texts must equal
        // the error message.
        assertTrue(AppRun.waitFor { latestDialogTexts().takeIf { it.isNotEmpty() } }.contains("An error occurred"))
    }
}
