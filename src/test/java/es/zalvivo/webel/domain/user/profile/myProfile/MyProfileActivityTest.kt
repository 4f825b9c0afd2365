/*
 * Opens the client's profile through ActivityNavigator's intent and checks what it shows against
 * StubBackend. One test waits for the greeting built from the seed client's name. The other
 * uploads a photo from the personal information screen, waits until user/me reports an image, then
 * opens the profile and waits for an image view that draws that photo. Drawing a drawable into a
 * bitmap needs native graphics, hence that test's graphics mode.
 */
package es.zalvivo.webel.domain.user.profile.myProfile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.user.profile.personalInformation.PersonalInformationActivity
import es.zalvivo.webel.textViews
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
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
        // A bare activity serves only as a launcher. The navigator starts the profile from it, and
        // the started intent is taken from its shadow and opened.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).myProfileIntent(me)
        val profile = AppRun.open(MyProfileActivity::class.java, shadowOf(host).nextStartedActivity)
        // The seed client has no description, so the profile greets with her name.
        AppRun.waitFor { profile.window.decorView.textViews().any { it.text.toString() == "Hola, me llamo Lucía Martín" } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewPhotoIsDrawnOnTheProfile() {
        val me = AppRun.signIn("client@example.com")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        // The photo picked on the personal information screen, an orange square.
        val info = AppRun.open(PersonalInformationActivity::class.java)
        AppRun.click(AppRun.waitFor { info.binding.ivPhoto.takeIf { it.hasOnClickListeners() } })
        AppRun.tapInDialog(app.getString(R.string.gallery))
        val photo = File(info.cacheDir, "me.jpg")
        // Writes a 60 by 60 JPEG filled with a single colour. JPEG compression can shift that
        // colour slightly, which is why the later check uses ranges.
        photo.outputStream().use { Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 120, 30)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Answers the picker intent the screen started with RESULT_OK and the file's URI, as a
        // gallery app would.
        shadowOf(info).receiveResult(shadowOf(info).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits until the backend's profile has a non-empty image, so the profile opened next
        // loads the new photo.
        AppRun.waitFor { AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject["image"].asString.isNotEmpty() }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).myProfileIntent(me)
        val profile = AppRun.open(MyProfileActivity::class.java, shadowOf(host).nextStartedActivity)
        // Polls every ImageView in the window until one draws the orange photo, since other images
        // may be present first.
        val image = AppRun.waitFor { profile.window.decorView.images().firstOrNull { it.drawsOrange() } }
        // At the size of the profile picture, not the photo's own
        assertEquals(72 * profile.resources.displayMetrics.density, image.height.toFloat())
    }

    private fun View.images(): List<ImageView> = if (this is ImageView) listOf(this) else (this as? ViewGroup)?.children?.flatMap { it.images() }?.toList() ?: emptyList()

    /** The image's drawable, drawn, is the orange photo at its middle. */
    private fun ImageView.drawsOrange(): Boolean {
        // Returns false while there is no drawable or it has no intrinsic size, so the caller
        // keeps polling instead of failing.
        val d = drawable ?: return false
        if (d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return false
        val b = Bitmap.createBitmap(d.intrinsicWidth, d.intrinsicHeight, Bitmap.Config.ARGB_8888)
        d.setBounds(0, 0, b.width, b.height); d.draw(Canvas(b))
        val p = b.getPixel(b.width / 2, b.height / 2)
        // The photo was filled with red 230, green 120 and blue 30, and each value falls inside
        // its range here (over 200, 90 to 150, under 70). The ranges leave room for compression
        // and scaling shifts while rejecting greys and other colours.
        return Color.red(p) > 200 && Color.green(p) in 90..150 && Color.blue(p) < 70
    }
}
