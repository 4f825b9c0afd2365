/*
 * Tests the client's address list against the backend: removal goes through row selection, the
 * remove context item and a dialog's confirm label; adding goes through the search screen and the
 * address map. storedAddresses reads the addresses back from the backend, so the assertions check
 * what was saved and not only what the screens show. Screens reached through
 * startActivityForResult are opened by hand from the intent the caller's shadow recorded. The
 * backend starts before each test and stops after.
 */
package es.zalvivo.webel.domain.platform.address.myAddresses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.platform.address.addressMap.AddressMapActivity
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
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** My addresses: the client's addresses show; one is removed from the backend; adding starts the search. */
@RunWith(RobolectricTestRunner::class)
class MyAddressesActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /**
     * Reads user/me with the signed-in token and returns the client's addresses array.
     */
    private fun storedAddresses() =
        AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject["client"].asJsonObject["addresses"].asJsonArray

    /** The view that takes the taps for [view]: itself or the nearest parent that listens. */
    private fun tappable(view: View): View =
        if (view.hasOnClickListeners()) view else tappable(view.parent as View)

    @Test
    fun anAddressIsRemovedAfterConfirming() {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyAddressesActivity::class.java)
        val list = screen.binding.rvAddress as RecyclerView
        // The signed-in client starts with exactly one address.
        assertEquals(1, list.adapter!!.itemCount)
        val empty = screen.findViewById<View>(R.id.webelEmptyRecyclerView)!!

        // The address row shows; the empty state only once the list is empty
        val row = AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }
        // isShown also requires every ancestor to be visible, so this holds the list row on screen
        // and the empty state off it.
        assertTrue(row.isShown && !empty.isShown)
        AppRun.click(row)
        // Tapping the row must make its address the screen's selected one before the remove item
        // is sent.
        assertEquals("ad0000000000000000000001", screen.model.selectedAddress!!.id)
        // The context item is sent directly as a RoboMenuItem, without a long press opening the
        // menu.
        screen.onContextItemSelected(RoboMenuItem(R.id.remove))
        // The confirm control is found by its text matching R.string.remove, then tappable climbs
        // to the view that has the click listener.
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView.textViews()
            .first { it.text.toString() == screen.getString(R.string.remove) }
        AppRun.click(tappable(confirm))

        // The backend's list is awaited first, then the empty view, which must appear once nothing
        // is left.
        AppRun.waitFor { storedAddresses().isEmpty }
        AppRun.waitFor { empty.isShown }
    }

    @Test
    fun aTypedAddressPickedAndConfirmedOnTheMapIsSaved() {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyAddressesActivity::class.java)
        AppRun.click(screen.binding.clAddAddress as View)
        val search = AppRun.open(SearchAddressActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent)
        search.binding.etSearch.setText("alcala 50")
        // Typing the query fills the result list after opening; waitFor polls until the first row
        // is bound.
        val row = AppRun.waitFor { search.binding.rvAddress.findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(row.textViews().any { it.text.toString() == "Calle de Alcalá, 50" })
        AppRun.click(row)

        // nextStartedActivityForResult is null until the search has started the map, which keeps
        // waitFor polling.
        val mapIntent = AppRun.waitFor { shadowOf(search).nextStartedActivityForResult?.intent }
        val map = AppRun.open(AddressMapActivity::class.java, mapIntent)
        map.binding.etDirection.setText("3º A")
        AppRun.click(map.binding.wbtnConfirm)

        // The saved address is picked out by its street; number, details and latitude (to within
        // 1e-6) must match the picked result and the typed text.
        val saved = AppRun.waitFor { storedAddresses().map { it.asJsonObject }.firstOrNull { it["street"]?.asString == "Calle de Alcalá" } }
        assertEquals("50", saved["number"].asString)
        assertEquals("3º A", saved["additional"].asString)
        assertEquals(40.4192, saved["coordinates"].asJsonObject["lat"].asDouble, 1e-6)
        AppRun.waitFor { map.isFinishing }
    }

    @Test
    fun addingStartsTheAddressSearch() {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyAddressesActivity::class.java)
        AppRun.click(screen.binding.clAddAddress as View)
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SearchAddressActivity::class.java.name, started.component!!.className)
        // Only the search is started here, so the stored count stays at the one address the client
        // began with.
        assertTrue(storedAddresses().size() == 1)
    }
}
