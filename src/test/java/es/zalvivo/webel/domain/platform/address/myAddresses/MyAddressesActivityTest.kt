package es.zalvivo.webel.domain.platform.address.myAddresses

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
        assertEquals(1, list.adapter!!.itemCount)

        AppRun.click(AppRun.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView })
        assertEquals("ad0000000000000000000001", screen.model.selectedAddress!!.id)
        screen.onContextItemSelected(RoboMenuItem(R.id.remove))
        val confirm = ShadowDialog.getLatestDialog().window!!.decorView.textViews()
            .first { it.text.toString() == screen.getString(R.string.remove) }
        AppRun.click(tappable(confirm))

        AppRun.waitFor { storedAddresses().isEmpty }
        AppRun.waitFor { (screen.binding.clEmpty as View).visibility == View.VISIBLE }
    }

    @Test
    fun addingStartsTheAddressSearch() {
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(MyAddressesActivity::class.java)
        AppRun.click(screen.binding.clAddAddress as View)
        val started = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(SearchAddressActivity::class.java.name, started.component!!.className)
        assertTrue(storedAddresses().size() == 1)
    }
}
