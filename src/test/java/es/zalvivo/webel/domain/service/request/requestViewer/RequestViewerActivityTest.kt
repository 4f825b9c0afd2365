package es.zalvivo.webel.domain.service.request.requestViewer

import app.model.ActivityNavigator
import com.google.gson.JsonObject
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.latestDialogTexts
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client's request for professionals, opened from its id as the app's links and lists open it. */
@RunWith(RobolectricTestRunner::class)
class RequestViewerActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun request(): String {
        val body = JsonObject().apply {
            addProperty("category", "ca0000000000000000000002")
            addProperty("address", "ad0000000000000000000001")
        }
        return AppRun.call("POST", "request", body, AppRun.token())["data"].asJsonObject["requestId"].asString
    }

    private fun open(requestId: String): RequestViewerActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).requestViewerIntent(requestId)
        return AppRun.open(RequestViewerActivity::class.java, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theRequestShows() {
        val screen = open(request())
        val texts = AppRun.waitFor {
            screen.window.decorView.textViews().map { it.text.toString() }.takeIf { t -> "Limpieza del hogar" in t }
        }
        assertTrue(texts.toString(), "Searching professionals" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Calle Mayor, 1") })
    }

    @Test
    fun aRequestThatCannotBeSeenShowsTheError() {
        open("rq0000000000000000000099")
        assertTrue(AppRun.waitFor { latestDialogTexts().takeIf { it.isNotEmpty() } }.contains("Not found"))
    }
}
