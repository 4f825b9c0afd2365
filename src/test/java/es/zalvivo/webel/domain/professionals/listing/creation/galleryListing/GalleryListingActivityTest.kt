package es.zalvivo.webel.domain.professionals.listing.creation.galleryListing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.textViews
import es.zalvivo.webel.domain.professionals.listing.creation.summaryListing.SummaryListingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.backend.StubBackend
import dispute.ImageItemViewHolder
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
        val summary = AppRun.navigate(SummaryListingActivity::class.java) { it.summaryListingIntent(cleaning) }
        AppRun.click(summary.binding.clGallery)
        return AppRun.nextScreen(summary)
    }

    /** A photo on the device (an orange one), as the picker hands it back. */
    private fun photo(): Uri {
        val file = File(app.cacheDir, "work.jpg")
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(230, 120, 30)) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    @Test
    fun theFirstImageCardShowsItsWords() {
        val screen = openGallery()
        assertEquals(listOf(app.getString(R.string.add_photo)), screen.binding.mcvFirstImage.textViews().map { it.text.toString() })
    }

    /** The professional picks [photo] from the photo picker, from the first-image card. */
    private fun pick(screen: GalleryListingActivity) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        AppRun.click(screen.binding.mcvFirstImage)
        AppRun.tapInDialog(app.getString(R.string.gallery))
        val picker = AppRun.waitFor { generateSequence { shadowOf(screen).nextStartedActivityForResult }.firstOrNull { it.intent.component == null } }
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
    }

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndRemovedAgain() {
        assertEquals(0, photos())
        val screen = openGallery()
        pick(screen)
        AppRun.waitFor { photos() == 1 }
        AppRun.waitFor { screen.model.listingEdit.form.gallery.size == 1 }

        // The grid shows the add tile, then the photo, each filling its column of three as a square;
        // tapping the photo offers to remove it.
        val grid = screen.binding.rvGallery
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 300, 600)
        val tiles = (0..1).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.image)!! }
        assertEquals(listOf(100, 100, 100, 100), tiles.flatMap { listOf(it.width, it.height) })
        AppRun.click(grid.findViewHolderForAdapterPosition(1)!!.itemView)
        AppRun.tapInDialog(app.getString(R.string.remove))
        AppRun.waitFor { photos() == 0 }
        AppRun.waitFor { screen.model.listingEdit.form.gallery.isEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theUploadedPhotoIsDrawnOnItsTile() {
        val screen = openGallery()
        pick(screen)
        val grid = screen.binding.rvGallery
        // The photo's tile draws the orange photo picked, as the stand-in answers it.
        AppRun.waitFor {
            grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
            (grid.findViewHolderForAdapterPosition(1) as? ImageItemViewHolder)?.imageView?.drawable?.drawsOrange() == true
        }
    }

    /** The drawable, drawn, is the orange photo at its middle. */
    private fun Drawable.drawsOrange(): Boolean {
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return false
        val b = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        setBounds(0, 0, b.width, b.height); draw(Canvas(b))
        val p = b.getPixel(b.width / 2, b.height / 2)
        return Color.red(p) > 200 && Color.green(p) in 90..150 && Color.blue(p) < 70
    }
}
