package es.zalvivo.webel.domain.service

import android.app.Activity
import android.content.Intent
import android.os.Looper
import api.ApiFactory
import api.sync.fetchAuthToken
import api.sync.loginWithCode
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * How the tests of the service and booking areas bring the app to where a user starts a job:
 * the seed's client signs in through the app's own auth calls, and the launcher SplashActivity
 * loads the profile, categories and cities from the stand-in backend until it opens its next screen.
 */
object AppRun {

    fun signInClient(email: String = "client@example.com", password: String = "webel1234") = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        fetchAuthToken(app, false)
        val body = JsonObject().apply {
            addProperty("email", email)
            addProperty("password", password)
            addProperty("system", 1)
        }
        val login = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).login(body), false)
        check(!login.hasError) { "login failed" }
        loginWithCode(app, login.response.getJsonElement("authCode")!!.asString, false)
    }

    /** Runs the splash until it starts the next screen; gives that screen's intent. */
    fun splash(): Intent {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        return waitFor(10_000) { shadowOf(splash).nextStartedActivity ?: shadowOf(app).nextStartedActivity }
            ?: error("the splash opened no screen")
    }

    /** Lets the main looper run and the app's IO threads answer until [done] gives a value. */
    fun <T> waitFor(millis: Long = 5_000, done: () -> T?): T? {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    fun <A : Activity> open(type: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(type, Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup().get()
}
