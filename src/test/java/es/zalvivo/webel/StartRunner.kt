package es.zalvivo.webel

import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAppTask
import stubs.backend.StubBackend
import java.io.File
import java.time.Duration

/**
 * The app's start, as Android runs it: Robolectric makes the application from the manifest and
 * launches its launcher activity; each screen that the app then opens by itself is followed, until
 * none opens for a while. The texts shown on the screen it ends on are printed and a picture of it
 * is saved to target/start.png. The backend stand-in answers on 127.0.0.1:8787.
 *
 * Not one of the tests (surefire's default includes don't match it); run it with
 *   mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {

    @Test
    fun start() {
        StubBackend.start(8787)
        try {
            val app = RuntimeEnvironment.getApplication()
            var activity = launch().get()
            var quietSince = System.currentTimeMillis()
            val end = System.currentTimeMillis() + 60_000
            // The splash waits on the network and on timers: time moves on in steps while the
            // app's own threads get real time to answer.
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 8_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
                Thread.sleep(100)
                val next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                if (next != null && next.component != null) {
                    println("StartRunner: ${activity.javaClass.simpleName} -> ${next.component!!.className}")
                    activity = open(next).get()
                    quietSince = System.currentTimeMillis()
                }
            }
            shadowOf(Looper.getMainLooper()).idle()
            report(activity)
        } finally {
            StubBackend.stop()
        }
    }

    companion object {
        /**
         * The host's part of a tap on the app's launcher icon, then its launcher activity: Android
         * gives the launched app a task whose base is the launcher activity, which the app reads
         * (isTopActivity) before it opens its next screen.
         */
        fun launch(): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            installProviders(app)
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            val task = ShadowAppTask.newInstance()
            shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
                baseActivity = app.packageManager.resolveActivity(launch, 0)!!.activityInfo.let {
                    android.content.ComponentName(it.packageName, it.name)
                }
            })
            shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
            return open(launch)
        }

        /**
         * Android creates the manifest's content providers as the process starts; Robolectric leaves
         * them until something asks. They are created here, as the app is up, so that
         * ProcessLifecycleOwner follows the screens and WebelApp's foreground check runs.
         */
        private fun installProviders(app: android.app.Application) {
            val info = app.packageManager.getPackageInfo(app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
            info.providers?.forEach { provider ->
                (Class.forName(provider.name).getDeclaredConstructor().newInstance() as android.content.ContentProvider)
                    .attachInfo(app, provider)
            }
        }

        private fun open(intent: Intent): ActivityController<Activity> {
            val app = RuntimeEnvironment.getApplication()
            val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
                android.content.ComponentName(it.packageName, it.name)
            }
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<Activity>
            return Robolectric.buildActivity(type, Intent(intent).setComponent(component)).setup()
        }
    }

    /** The windows on screen, the activity's first and its dialogs above it. */
    private fun windows(activity: Activity): List<View> {
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        val views = (field.get(WindowManagerGlobal.getInstance()) as List<View>).filter { it.isShown }
        val decor = activity.window.decorView
        return listOf(decor) + views.filter { it !== decor && it.windowToken != null }
    }

    private fun report(activity: Activity) {
        val windows = windows(activity)
        println("StartRunner: the screen is ${activity.javaClass.name}")
        windows.forEach { texts(it) }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { view ->
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            view.draw(canvas)
            canvas.restore()
        }
        val file = File("target/start.png")
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartRunner: saved ${file.absolutePath}")
    }

    private fun texts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
