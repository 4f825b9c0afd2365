package es.zalvivo.webel.domain.auth.verification.verify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.io.File

/** A client sends the photo of their passport with their name to get verified. */
@RunWith(RobolectricTestRunner::class)
class VerifyActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = AppRun.startBackend()

    @After
    fun stop() = StubBackend.stop()

    private fun verification() = AppRun.call("GET", "verification", token = AppRun.token())["data"].asJsonObject

    /** A photo of the document on the device, as the picker hands it back. */
    private fun photo(): Uri {
        val file = File(app.cacheDir, "passport.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    /** The verification screen as the navigator opens it. */
    private fun openVerify(): VerifyActivity {
        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(home).verifyIntent()
        return AppRun.open(VerifyActivity::class.java, shadowOf(home).nextStartedActivity)
    }

    /** The obverse's gallery choice, answered by the picker with [uri]. */
    private fun pickFromGallery(screen: VerifyActivity, uri: Uri) {
        AppRun.click(screen.binding.ivAddObverse)
        AppRun.tapInDialog(app.getString(R.string.gallery))
        val picker = AppRun.waitFor { generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component == null } }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** "Passport" tapped (the document type's radio buttons take a finger's tap), one photo is enough. */
    @Test
    fun aPassportPhotoFromTheGalleryIsSentForVerification() {
        AppRun.signIn("client@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screen = openVerify()
        AppRun.waitFor { screen.binding.ivAddObverse.hasOnClickListeners() }

        screen.binding.nameInput.editText.setText("Lucía")
        screen.binding.surnameInput.editText.setText("Martín")
        AppRun.touch(screen, screen.binding.radioGroupReverse)
        assertTrue(screen.binding.radioGroupReverse.isChecked)
        pickFromGallery(screen, photo())
        AppRun.waitFor { screen.model.documentNumber }
        AppRun.waitFor { screen.binding.submitBar.button.buttonEnabled }

        AppRun.click(screen.binding.submitBar.button)
        AppRun.waitFor { verification().get("lastName")?.asString }
        val sent = verification()
        assertEquals(1, sent["webel"].asInt)
        assertEquals("Lucía", sent["firstName"].asString)
    }

    /** A picked photo that can't be read (gone from the device) ends the loading and adds no document. */
    @Test
    fun aPhotoThatCannotBeReadEndsTheLoading() {
        AppRun.signIn("client@example.com")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val screen = openVerify()
        AppRun.waitFor { screen.binding.ivAddObverse.hasOnClickListeners() }
        pickFromGallery(screen, Uri.fromFile(File(app.cacheDir, "gone.jpg")))
        assertTrue(screen.hasDialog())
        AppRun.waitFor { !screen.hasDialog() }
        assertNull(screen.model.obverseUri)
    }

    /** A user already verified (or in process) gets the processing notice instead of the form, so nothing is sent twice. */
    @Test
    fun anAlreadyVerifiedUserIsToldInsteadOfSendingAgain() {
        AppRun.signIn("pro@example.com")
        val screen = openVerify()
        AppRun.waitFor { app.getString(R.string.kyc_already_processing_dialog_title) in latestDialogTexts() }
        assertFalse(screen.binding.ivAddObverse.hasOnClickListeners())
        AppRun.tapInDialog(app.getString(R.string.understood))
        AppRun.waitFor { screen.isFinishing }
    }
}
