package es.zalvivo.webel.domain.professionals.listing.creation.galleryListing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.professionals.listing.creation.ellaTro.EllaTroActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.io.File

/** A professional adds a photo of their work to a listing's gallery from the photo picker, then takes it out. */
@RunWith(RobolectricTestRunner::class)
class GalleryListingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cleaning = "li0000000000000000000001"

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun photos() = AppRun.call("GET", "listing/my/$cleaning", token = AppRun.token())["data"].asJsonObject
        .getAsJsonObject("form").getAsJsonArray("gallery")?.size() ?: 0

    /** The gallery step as the listing's summary opens it. */
    private fun openGallery(): GalleryListingActivity {
        val summary = AppRun.navigate(EllaTroActivity::class.java) { it.ellaTroIntent(cleaning) }
        AppRun.click(summary.binding.clGallery)
        return AppRun.nextScreen(summary)
    }

    /** A photo on the device, as the picker hands it back. */
    private fun photo(): Uri {
        val file = File(app.cacheDir, "work.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun theFirstImageCardShowsItsWords() {
        val screen = openGallery()
        assertEquals(listOf(app.getString(R.string.add_photo)), screen.binding.mcvFirstImage.textViews().map { it.text.toString() })
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndRemovedAgain() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        assertEquals(0, photos())
        val screen = openGallery()
        AppRun.click(screen.binding.mcvFirstImage)
        AppRun.tapInDialog(app.getString(R.string.gallery))

        val picker = AppRun.waitFor { generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component == null } }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        AppRun.waitFor { photos() == 1 }
        AppRun.waitFor { screen.model.listingEdit.form.gallery.size == 1 }

        // The grid shows the add tile, then the photo; tapping the photo offers to remove it.
        val grid = screen.binding.rvGallery
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        AppRun.click(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        AppRun.tapInDialog(app.getString(R.string.remove))
        AppRun.waitFor { photos() == 0 }
        AppRun.waitFor { screen.model.listingEdit.form.gallery.isEmpty() }
    }
}
