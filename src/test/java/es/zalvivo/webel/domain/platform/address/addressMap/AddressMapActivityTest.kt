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
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/**
 * The address map with the address handed in (the map and geocoder are outside services: the
 * handed-in address already has its coordinates): confirming hands it back, with the details typed,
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
        ActivityNavigator(host).addressMapIntent(UserSingleton.user.client.addresses.first(), null, null, null, true)
        return AppRun.open(AddressMapActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theConfirmedAddressGoesBackWithItsDetails() {
        val map = open()
        map.binding.etDirection.setText("Portal 3, 2º B")
        AppRun.click(map.binding.wbtnConfirm)
        assertTrue(map.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        @Suppress("DEPRECATION")
        val address = shadowOf(map).resultIntent.getSerializableExtra("address") as Address
        assertEquals("ad0000000000000000000001", address.id)
        assertEquals("Portal 3, 2º B", address.additional)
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
