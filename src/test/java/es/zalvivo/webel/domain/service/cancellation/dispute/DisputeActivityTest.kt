/*
 * Robolectric tests of the claim screen against a stub backend, which is started before each test
 * and stopped after it. One test enters from the reason list, checks the trimmed-length rule on
 * the text, attaches a picked photo, and then reads the stored claim and attachment back from the
 * backend. The other fills the gallery with ten picked photos and deletes two through the photo
 * viewer, checking that each adapter position maps to the right photo whether or not the add tile
 * is shown. Gallery results and viewer results are both delivered by hand through the activity
 * shadows.
 */
package es.zalvivo.webel.domain.service.cancellation.dispute

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.model.ActivityNavigator
import app.model.CancellationReason
import app.model.DisputeType
import app.model.ImageItemType
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity
import es.zalvivo.webel.domain.service.cancellation.disputeReason.DisputeReasonActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A client claims a finished service: picks why, writes what happened, adds a photo, and the backend holds the claim and its photo. */
@RunWith(RobolectricTestRunner::class)
class DisputeActivityTest {

    private val serviceId = "se0000000000000000000004"
    private val contractId = "co0000000000000000000002"

    @Before
    fun start() {
        AppRun.startBackend()
    }

    @After
    fun stop() = StubBackend.stop()

    @Test
    fun anOtherClaimNeedsFifteenCharactersAndSendsItsPhoto() {
        AppRun.signIn()
        val app = RuntimeEnvironment.getApplication()
        // Granting the media permission lets the gallery choice go straight to the picker instead
        // of a permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        // As the rating's claim button and the chat's claim action open it.
        ActivityNavigator(app).disputeReasonIntent(DisputeType.CLAIM, serviceId = serviceId, contractId = contractId)
        val reasons = AppRun.open(DisputeReasonActivity::class.java, shadowOf(app).nextStartedActivity)
        AppRun.runDue()
        // The last reason in the list is the one the backend later stores as OTHER.
        AppRun.click(reasons.viewModel.selectCheckboxList.last().findViewById<View>(R.id.clParent)!!)
        AppRun.click(reasons.binding.wlbNext.button)
        // Next opens the claim screen itself rather than a confirm step.
        val claim = AppRun.nextScreen<DisputeActivity>(reasons)
        AppRun.runDue()

        // Trimmed, this is 8 characters, under the 15 required, so sending is refused with the
        // field error.
        claim.binding.tiedReason.setText("  Muy mal.  ")
        AppRun.click(claim.binding.wlbRejectRequest.button)
        assertEquals(app.getString(R.string.must_type_at_least_15_chars), claim.binding.tilReason.error.toString())

        // The gallery's add tile, then the picker hands back one photo.
        AppRun.click(claim.binding.rvGallery.getChildAt(0))
        AppRun.tapInDialog(app.getString(R.string.gallery))
        val photo = File(claim.cacheDir, "photo.jpg")
        // Writes a real 40×30 JPEG so the picked URI points at a readable file.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val picked = Intent().apply { clipData = ClipData.newRawUri("", Uri.fromFile(photo)) }
        // Delivers the picker's answer to the request the gallery choice started; the photo
        // arrives as clip data, as a multi-select picker returns it.
        shadowOf(claim).receiveResult(shadowOf(claim).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        // Trimmed, this is 24 characters, enough to send; the backend stores it without the
        // spaces.
        claim.binding.tiedReason.setText("  Dejó la cocina a medias.  ")
        AppRun.click(claim.binding.wlbRejectRequest.button)
        // takeIf turns false into null, so the wait goes on until the screen is finishing.
        AppRun.waitFor { claim.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(claim).resultCode)

        val service = AppRun.call("GET", "service/$serviceId", token = AppRun.token())["data"].asJsonObject
        val reason = service["claims"].asJsonArray.single().asJsonObject["reason"].asJsonObject
        assertEquals(CancellationReason.OTHER.value, reason["internal"].asInt)
        assertEquals("Dejó la cocina a medias.", reason["text"].asString)
        // The one attachment is tied to the contract id passed in the intent.
        assertEquals(contractId, service["attachments"].asJsonArray.single().asJsonObject["contractId"].asString)
    }

    /**
     * Of ten claim photos (no add tile) the fourth is deleted from the viewer, then of the nine left (the add
     * tile back in front) the sixth: each time the viewer shows the tapped photo, and that one goes.
     */
    @Test
    fun aPhotoTappedIsTheOneTheViewerShowsAndDeletes() {
        AppRun.signIn()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        // Opened directly with only the style extra, so no service or contract id is set.
        val claim = AppRun.open(DisputeActivity::class.java, Intent().putExtra("style", DisputeType.CLAIM))
        AppRun.runDue()
        val photos = (0 until 10).map { Uri.fromFile(File(claim.cacheDir, "photo$it.jpg")) }
        AppRun.click(claim.binding.rvGallery.getChildAt(0))
        AppRun.tapInDialog(claim.getString(R.string.gallery))
        // One clip item plus nine added gives ten items, filling the gallery so that the add tile
        // is hidden.
        val picked = Intent().apply { clipData = ClipData.newRawUri("", photos[0]).apply { photos.drop(1).forEach { addItem(ClipData.Item(it)) } } }
        shadowOf(claim).receiveResult(shadowOf(claim).nextStartedActivityForResult.intent, Activity.RESULT_OK, picked)
        fun deleteInViewer(at: Int, photo: Uri) {
            // Scrolls first so that the holder for that position is laid out and can be found.
            claim.binding.rvGallery.scrollToPosition(at)
            AppRun.click(AppRun.waitFor { claim.binding.rvGallery.findViewHolderForAdapterPosition(at) }.itemView)
            val started = shadowOf(claim).nextStartedActivityForResult.intent
            val viewer = AppRun.open(PhotoViewerActivity::class.java, started)
            AppRun.runDue()
            // The viewer's current page must be the photo tapped, not one shifted by the add tile.
            assertEquals(photo, viewer.dataModel.uris[viewer.binding.viewPager.currentItem])
            AppRun.click(viewer.binding.ivAction)
            // Hands the viewer's result back, and the claim screen removes the photo from it.
            shadowOf(claim).receiveResult(started, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
        }
        // Keeps only image items, so the add tile never appears in the comparison.
        fun left() = claim.model.images.filter { it.type == ImageItemType.IMAGE }.map { it.uri }
        // With ten photos there is no add tile, so position 3 is photos[3].
        deleteInViewer(3, photos[3])
        assertEquals(photos - photos[3], left())
        // Nine photos bring the add tile back at position 0, so positions 1 to 6 are photos 0, 1,
        // 2, 4, 5 and 6, and position 6 is photos[6].
        deleteInViewer(6, photos[6])
        assertEquals(photos - photos[3] - photos[6], left())
    }
}
