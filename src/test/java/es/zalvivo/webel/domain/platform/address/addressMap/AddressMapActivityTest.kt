package es.zalvivo.webel.domain.platform.address.addressMap

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity
import es.zalvivo.webel.models.internal.city.Address
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/**
 * The address map with the address handed in (the map and geocoder are outside services: the
 * handed-in address already has its coordinates): confirming saves it, with the details typed,
 * and the not-served panel's link opens the zone information.
 */
@RunWith(RobolectricTestRunner::class)
class AddressMapActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    /** The map as ActivityNavigator.addressMapIntent starts it for the client's first address. */
    private fun open(): AddressMapActivity {
        AppRun.signIn("client@example.com")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A copy, as the intent's parcel hands it on a device (Robolectric hands the same object).
        val address = Address().hydrateFromAddress(UserSingleton.user.client.addresses.first())
        ActivityNavigator(host).addressMapIntent(address, null, null, null, true)
        return AppRun.open(AddressMapActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theConfirmedAddressIsSavedWithItsDetails() {
        val map = open()
        map.binding.etDirection.setText("Portal 3, 2º B")
        AppRun.click(map.binding.wbtnConfirm)
        AppRun.waitFor { map.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        val stored = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject["client"].asJsonObject["addresses"].asJsonArray
        assertEquals("Portal 3, 2º B", stored.single().asJsonObject["additional"].asString)
    }

    @Test
    fun theNotServedLinkOpensTheZoneInformation() {
        val map = open()
        val text = map.binding.txtInfo.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(map.binding.txtInfo)
        AppRun.runDue()
        assertEquals(ZoneNotAvailableInfoActivity::class.java.name, shadowOf(map).nextStartedActivity.component!!.className)
    }
}
