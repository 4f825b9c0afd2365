/*
 * Opens the zone-not-served screen for a signed-in client and checks that the served cities come
 * from the backend as an expandable list, and that its button starts the address search in
 * editable mode. The backend starts before the test and stops after it.
 */
package es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo

import android.view.View
import android.widget.LinearLayout
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A zone without service: the cities that have it are listed, and another address can be searched. */
@RunWith(RobolectricTestRunner::class)
class ZoneNotAvailableInfoActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun theServedCitiesShowAndAnotherAddressCanBeSearched() {
        AppRun.signIn("client@example.com")
        // As the address map's "add info" link opens it (ZoneNotAvailableAction).
        val info = AppRun.open(ZoneNotAvailableInfoActivity::class.java)
        val cities = info.findViewById<LinearLayout>(R.id.llExpandables)!!
        // The list must hold exactly two entries, Barcelona and Madrid.
        assertEquals(2, cities.childCount)
        val names = cities.textViews().map { it.text.toString() }
        assertTrue(names.containsAll(listOf("Barcelona", "Madrid")))

        // The button starts the search with startActivity, so the intent is read from
        // nextStartedActivity.
        AppRun.click(info.findViewById<View>(R.id.wbtnRequestOpening)!!)
        val started = shadowOf(info).nextStartedActivity
        assertEquals(SearchAddressActivity::class.java.name, started.component!!.className)
        // The default false means a missing is_editable extra fails this assertion as well as a
        // false one.
        assertTrue(started.getBooleanExtra("is_editable", false))
    }
}
