/*
 * Runs the edit-profile screen as the seed client against StubBackend. Each test first polls until
 * the photo area has a click listener, taken as the sign that the screen has finished loading. One
 * test saves a new description and reads it back from user/me. Another taps the missing photo and
 * expects the add-photo dialog. A third reseeds the backend and expects the description field to
 * be enabled.
 */
package es.zalvivo.webel.domain.user.profile.editProfile

import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** Edit profile: the client's new description is saved to the backend. */
@RunWith(RobolectricTestRunner::class)
class EditProfileActivityTest {

    @Before
    fun startBackend() = AppRun.startBackend()

    @After
    fun stopBackend() = StubBackend.stop()

    @Test
    fun aNewDescriptionIsSaved() {
        AppRun.signIn("client@example.com")
        // As the profile's edit entry opens it (EditProfileClickListener).
        val screen = AppRun.open(EditProfileActivity::class.java)
        AppRun.waitFor { screen.binding.clPhoto.hasOnClickListeners() }
        screen.binding.tilDescription.editText!!.setText("Vivo con dos gatos muy sociables.")
        AppRun.click(screen.binding.wlbSave as WebelLowerBar)
        // Finishing is taken as the save having returned, and only then is the backend read.
        AppRun.waitFor { screen.isFinishing }
        // Reads the stored profile with the signed-in token, so the check is on what the backend
        // kept rather than on the form.
        val me = AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject
        assertEquals("Vivo con dos gatos muy sociables.", me["client"].asJsonObject["description"].asString)
    }

    @Test
    fun aTapOnTheMissingPhotoOffersToAddOne() {
        // The seed's client has no photo.
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(EditProfileActivity::class.java)
        AppRun.waitFor { screen.binding.clPhoto.hasOnClickListeners() }
        AppRun.click(screen.binding.clPhoto)
        assertTrue(latestDialogTexts().contains(screen.getString(R.string.add_photo)))
    }

    /** The backend lets the client edit the description but not the phone: the description can be written. */
    @Test
    fun theDescriptionFollowsItsOwnPermission() {
        // Restarts the backend with a seed edited in place: the settings entry with id
        // clientEditPermission gets canEditPhone false and canEditDescription true. The call to
        // first throws if that entry is missing.
        AppRun.startBackend { seed ->
            seed.getAsJsonArray("settings").map { it.asJsonObject }.first { it["_id"].asString == "clientEditPermission" }.apply {
                addProperty("canEditPhone", false)
                addProperty("canEditDescription", true)
            }
        }
        AppRun.signIn("client@example.com")
        val screen = AppRun.open(EditProfileActivity::class.java)
        AppRun.waitFor { screen.binding.clPhoto.hasOnClickListeners() }
        assertTrue(screen.binding.tilDescription.isEnabled)
    }
}
