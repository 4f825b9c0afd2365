package es.zalvivo.webel.domain.service.servicesViewer

import app.model.ActivityNavigator
import app.model.BookingStatus
import app.payment.ServiceDetailsPresenter
import es.zalvivo.webel.AppRun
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
import stubs.backend.StubBackend

/** A client opens one of their booked services and sees it. */
@RunWith(RobolectricTestRunner::class)
class ServicesViewerActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun openService(id: String): ServicesViewerActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).servicesViewerIntent(serviceId = id)
        return AppRun.open(ServicesViewerActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theBookedServiceIsLoadedAndShown() {
        val screen = openService("se0000000000000000000001")
        val presenter = screen.getPresenter() as ServiceDetailsPresenter
        val service = AppRun.waitFor { presenter.data.service.takeIf { it.id.isNotEmpty() } }!!
        assertEquals("se0000000000000000000001", service.id)
        assertEquals("ca0000000000000000000002", service.categoryId)
        assertEquals("Limpieza del hogar", presenter.data.category.name)
        assertEquals(BookingStatus.ACCEPTED, service.status)
    }

    @Test
    fun aServiceThatCannotBeHadShowsTheErrorInstead() {
        val screen = openService("se0000000000000000000099")
        val dialog = AppRun.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(dialog != null)
        assertEquals("", (screen.getPresenter() as ServiceDetailsPresenter).data.service.id)
    }
}
