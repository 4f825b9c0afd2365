package es.zalvivo.webel

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import api.ApiFactory
import api.sync.CategoryApi
import api.sync.CityDataLoader
import api.sync.UserRequests.loadUserProfile
import api.sync.fetchAuthToken
import api.sync.loginWithCode
import app.badges.ApiCallManager
import app.helpers.Helpers.getJsonElement
import app.webel.util.ProfileRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.splash.SplashActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.StubBackend
import java.time.Duration

/**
 * How the job tests bring the app to where a user starts a job: the backend stand-in on the app's
 * port, a seed account signed in through the app's own auth calls and loaders, and the user's taps.
 */
object AppRun {
    const val BASE = "http://127.0.0.1:8787/"
    private val http = OkHttpClient()

    /**
     * The app's base URL names port 8787; start waits while another test run on this machine holds it.
     * Each test's application has directories of its own, while androidx's FileProvider keeps the
     * file roots of the first one that asked in a static cache: that cache starts empty for each test.
     */
    fun startBackend() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        StubBackend.start(8787)
    }

    /** (Re)starts the backend stand-in over the seed with [change] made to it. */
    fun startBackend(change: (JsonObject) -> Unit) {
        val seed = JsonParser.parseString(
            StubBackend::class.java.getResourceAsStream("/stubs/backend/seed.json")!!.reader().readText()
        ).asJsonObject
        change(seed)
        val file = java.nio.file.Files.createTempFile("seed", ".json")
        java.nio.file.Files.writeString(file, seed.toString())
        file.toFile().deleteOnExit()
        StubBackend.start(8787, 8788, file)
    }

    /**
     * Signs the app in as the seed account of [email] as its login does (login, then the code's
     * exchange), then loads what the login screen and the splash load before home: the profile
     * (which stores the user's id), the categories and the cities. Gives the user's id.
     */
    fun signIn(email: String = "client@example.com", password: String = "webel1234"): String = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        fetchAuthToken(app, false)
        val body = JsonObject().apply {
            addProperty("email", email)
            addProperty("password", password)
            addProperty("system", 1)
        }
        val login = ApiCallManager.getInstance().processResponse(ApiFactory.apiService(app).login(body), false)
        check(!login.hasError) { "login failed" }
        check(!loginWithCode(app, login.response.getJsonElement("authCode")!!.asString, false).hasError) { "exchange failed" }
        val host = Robolectric.buildActivity(SplashActivity::class.java, Intent()).create().get()
        check(loadUserProfile(host, false).data != null) { "no profile" }
        check(CategoryApi.loadCategories(host).data != null) { "no categories" }
        check(CityDataLoader.loadCities(host).data != null) { "no cities" }
        host.finish()
        UserSingleton.user.id
    }

    /**
     * The device on a network with internet, which the app checks before loading listings, and the
     * signed-in professional's listings in the app's cache, as the splash loads them before home.
     */
    fun onlineWithListings() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        runBlocking { ProfileRepository.loadProfessionalSchedule(app, true) }
    }

    /** A call to the backend from outside the app (another account's side, or what the store holds now). */
    fun call(method: String, path: String, body: JsonObject? = null, token: String? = null): JsonObject {
        val builder = Request.Builder().url(BASE + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
        token?.let { builder.header("Authorization", it) }
        http.newCall(builder.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** The backend's whole answer to a login of the seed account of [email] with the seed password. */
    fun login(email: String) = call("POST", "auth/login", JsonObject().apply {
        addProperty("email", email); addProperty("password", "webel1234"); addProperty("system", 1)
    })

    /** The tokens (apiToken, wsToken...) of a session of the seed account of [email], outside the app. */
    fun tokensOf(email: String): JsonObject {
        val code = login(email)["data"].asJsonObject["authCode"].asString
        return call("POST", "auth/token/exchange", JsonObject().apply { addProperty("code", code) })["data"].asJsonObject
    }

    /** The API token the app holds now. */
    fun token(): String = app.model.AppPreferences.getApiToken2(RuntimeEnvironment.getApplication())

    fun <A : Activity> open(type: Class<A>, intent: Intent = Intent()): A =
        Robolectric.buildActivity(type, Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup().get()

    /**
     * Taps [view], or the first view inside it that listens for taps (the app's buttons wrap theirs),
     * with the clock past the second that the app's safe-click listeners wait between taps.
     */
    /** The screen of [type] as the app's own navigator opens it ([go]) from a plain host screen. */
    fun <A : Activity> navigate(type: Class<A>, go: (app.model.ActivityNavigator) -> Unit): A {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        go(app.model.ActivityNavigator(host))
        return open(type, shadowOf(host).nextStartedActivity)
    }

    /** The screen of type [A] that [from] started (through a result launcher), opened with the intent it built. */
    inline fun <reified A : Activity> nextScreen(from: Activity): A {
        val started = waitFor {
            generateSequence { shadowOf(from).nextStartedActivityForResult }.firstOrNull { it.intent.component?.className == A::class.java.name }
        }
        return open(A::class.java, started.intent)
    }

    /** Taps the button that shows [text] (the button listens, not its label) of the latest dialog, or of [dialog]. */
    fun tapInDialog(text: String, dialog: Dialog = ShadowDialog.getLatestDialog()) {
        fun button(v: View?, depth: Int): View? =
            if (v == null || depth > 3) null else if (v.hasOnClickListeners()) v else button(v.parent as? View, depth + 1)
        click(dialog.window!!.decorView.textViews().filter { it.text == text }.firstNotNullOf { button(it, 0) })
    }

    /** A finger's tap on the middle of [view], scrolled into sight, as the screen hands it to the view under it. */
    fun touch(screen: Activity, view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        runDue()
    }

    fun click(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100))
        fun listening(v: View): View? = if (v.hasOnClickListeners()) v else
            (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listening(g.getChildAt(it)) } }
        val target = listening(view) ?: error("nothing to tap in $view")
        check(target.isEnabled) { "$target is disabled" }
        target.performClick()
        runDue()
    }

    /**
     * Lets the main looper run, time pass and the app's IO threads answer until [done] gives a value
     * other than null or false, for at most [millis] (counted in sleeps: Robolectric holds
     * System.currentTimeMillis() still in the app's packages).
     */
    fun <T : Any> waitFor(millis: Long = 8000, done: () -> T?): T {
        repeat((millis / 20).toInt()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
            runDue()
            done()?.takeIf { it != false }?.let { return it }
            Thread.sleep(20)
        }
        error("timed out")
    }

    /** Lets 1.5 s pass on the main looper: delayed posts run and a safe-click view takes the next tap. */
    fun settle() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        runDue()
    }

    /**
     * Runs the main looper's due tasks, a bounded number of them rather than idle(): a view that
     * asks for layout on every pass (the IBAN form with a field error) would keep idle() running for ever.
     */
    fun runDue() {
        val main = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!main.isIdle && tasks++ < 500) main.runOneTask()
    }
}

/** The TextViews (buttons too) under this view, depth first. */
fun View.textViews(): List<TextView> = when (this) {
    is TextView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** The latest dialog's texts, or none. */
fun latestDialogTexts(): List<String> =
    ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.textViews()?.map { it.text.toString() } ?: emptyList()
