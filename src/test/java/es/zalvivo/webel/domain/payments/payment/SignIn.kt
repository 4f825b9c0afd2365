package es.zalvivo.webel.domain.payments.payment

import android.content.Context
import android.os.Looper
import api.sync.loginWithCode
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf

/** Test help: signs in a seeded account against the running StubBackend as the app's login does (code, then loginWithCode). */
object SignIn {
    const val BASE = "http://127.0.0.1:8787/"
    private val http = OkHttpClient()

    fun call(method: String, path: String, body: JsonObject? = null, token: String? = null): JsonObject {
        val builder = Request.Builder().url(BASE + path)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType()))
        token?.let { builder.header("Authorization", it) }
        http.newCall(builder.build()).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /**
     * Starts StubBackend on the app's port, waiting while another build's tests on this machine
     * hold it (the app's base URL names that one port).
     */
    fun startBackend() = stubs.backend.StubBackend.start(8787)

    /** The API token the app holds now. */
    fun token(context: Context): String = app.model.AppPreferences.getApiToken2(context)

    /** Signs the app in as [email] (seed password) and returns the user id. */
    fun asUser(context: Context, email: String): String {
        val login = JsonObject().apply {
            addProperty("email", email); addProperty("password", "webel1234"); addProperty("system", 1)
        }
        val code = call("POST", "auth/login", login).getAsJsonObject("data").get("authCode").asString
        val result = runBlocking { loginWithCode(context, code, false) }
        check(!result.hasError) { "exchange failed" }
        val me = call("GET", "user/me", token = app.model.AppPreferences.getApiToken2(context)).getAsJsonObject("data")
        val id = me.get("_id").asString
        UserSingleton.getUser().hydrateUser(me, context)
        context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putString("userId", id).commit()
        return id
    }

    /**
     * Clicks [view] as a tap does on a device, where the clock is well past the 1 s that the app's
     * safe-click listeners wait between taps (Robolectric's starts at 0.1 s).
     */
    fun tap(view: android.view.View) {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1100))
        view.callOnClick()
    }

    /** Idles the main looper until [done] holds (the app's IO coroutines answer on it), at most [ms]. */
    fun until(ms: Long = 8000, done: () -> Boolean) {
        // Counted in sleeps: Robolectric holds System.currentTimeMillis() still in app packages.
        val main = shadowOf(Looper.getMainLooper())
        for (i in 0..ms / 20) {
            // A bounded number of due tasks, not idle(): a view that asks for layout on every
            // pass (the IBAN form with a field error) would keep idle() running for ever.
            var tasks = 0
            while (!main.isIdle && tasks++ < 500) main.runOneTask()
            if (done()) return
            Thread.sleep(20)
        }
        error("timed out")
    }
}

/** The TextViews (buttons too) under [view], depth first. */
fun android.view.View.textViews(): List<android.widget.TextView> = when (this) {
    is android.widget.TextView -> listOf(this)
    is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).textViews() }
    else -> emptyList()
}

/** The latest dialog's texts, or none. */
fun latestDialogTexts(): List<String> =
    org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.textViews()?.map { it.text.toString() } ?: emptyList()
