/*
 * Books a service over the backend's HTTP API, opens the services viewer on it through
 * ActivityNavigator, taps the address card's edit link and saves new details on the screen that
 * opens. The outcome is checked three ways: the screen's result code, the service as the backend
 * returns it, and the signed-in client held in UserSingleton. Each test starts the backend and
 * signs in first, and stops the backend after.
 */
package es.zalvivo.webel.domain.platform.address.addressDetails

import android.app.Activity
import android.view.View
import app.model.ActivityNavigator
import app.payment.ServiceDetailsPresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.servicesViewer.ServicesViewerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client changes the details of a booked service's address (floor, door) from the service. */
@RunWith(RobolectricTestRunner::class)
class AddressDetailsActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    @After
    fun stop() = StubBackend.stop()

    /** A service the client booked and paid at the home address, as the booking's cart and payment make it. */
    private fun bookedService(): String {
        // The ticket comes first because the service POST takes its id; AppRun.token() sends the
        // request as the signed-in client.
        val ticket = AppRun.call("POST", "ticket", JsonObject().apply {
            addProperty("professional", "5f0000000000000000000002")
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
        }, AppRun.token())["data"].asJsonObject["ticketId"].asString
        return AppRun.call("POST", "service", JsonObject().apply { addProperty("ticket", ticket) }, AppRun.token())
            .getAsJsonObject("data")["serviceId"].asString
    }

    @Test
    fun newDetailsOfTheServicesAddressAreStored() {
        val serviceId = bookedService()
        // The application is the context here, so the started intent is read from the
        // application's shadow.
        ActivityNavigator(app).servicesViewerIntent(serviceId = serviceId)
        val viewer = AppRun.open(ServicesViewerActivity::class.java, shadowOf(app).nextStartedActivity)
        val presenter = viewer.getPresenter() as ServiceDetailsPresenter
        // firstOrNull yields null until the presenter has built a WebelServiceDirection card,
        // which keeps waitFor polling.
        val direction = AppRun.waitFor { presenter.cardViews.filterIsInstance<WebelServiceDirection>().firstOrNull() }
        AppRun.click(direction.findViewById<View>(R.id.txtEditDetails)!!)

        val screen: AddressDetailsActivity = AppRun.nextScreen(viewer)
        val field = screen.binding.h as TextInputEditText
        // The field opens holding the address's current details before they are replaced.
        assertEquals("2º B", field.text.toString())
        field.setText("3º A, llamar al timbre")
        AppRun.click(screen.binding.k as View)

        // Saving finishes the screen; waiting for that ensures the result code and the stored data
        // are read after the save.
        AppRun.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val stored = AppRun.call("GET", "service/$serviceId", token = AppRun.token())["data"].asJsonObject
        assertEquals("3º A, llamar al timbre", stored["address"].asJsonObject["additional"].asString)
        // single() also requires the client to still have exactly one address, so the edit changed
        // the existing one rather than adding another.
        assertEquals("3º A, llamar al timbre", UserSingleton.user.client.addresses.single().additional)
    }
}
