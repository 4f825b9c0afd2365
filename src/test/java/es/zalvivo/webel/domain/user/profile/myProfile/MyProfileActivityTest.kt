package es.zalvivo.webel.domain.user.profile.myProfile

import android.app.Activity
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.textViews
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** My profile: the client's public profile, as others see it, loads from the backend. */
@RunWith(RobolectricTestRunner::class)
class MyProfileActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun theProfileShowsWithItsGreeting() {
        val me = AppRun.signIn("client@example.com")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).myProfileIntent(me)
        val profile = AppRun.open(MyProfileActivity::class.java, shadowOf(host).nextStartedActivity)
        // The seed client has no description, so the profile greets with her name.
        AppRun.waitFor { profile.window.decorView.textViews().any { it.text.toString() == "Hola, me llamo Lucía Martín" } }
    }
}
