/*
 * Drives the photo viewer through the same launch path the app uses: a bare host activity asks
 * ActivityNavigator for the viewer intent, and Robolectric's record of that intent is handed to
 * AppRun.open. The tests then read the pager, the thumbnail strip and the image views: page and
 * item counts, the selected page, strip visibility, laid-out heights and, through a hand-built
 * touch sequence, the image matrix's translation. AppRun.runDue or AppRun.waitFor is called before
 * reading state that the screen fills in after opening.
 */
package es.zalvivo.webel.domain.photoViewer

import android.app.Activity
import android.graphics.Matrix
import android.net.Uri
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The photo viewer pages through the photos it is handed, from the one asked for. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewerActivityTest {

    /** The screen as ActivityNavigator.photoViewerIntent starts it. */
    private fun open(uris: List<String>, position: Int): PhotoViewerActivity {
        // The host only gives photoViewerIntent an activity to start from; its shadow records the
        // started intent rather than launching it, and nextStartedActivity hands that intent on.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).photoViewerIntent(ArrayList(uris.map { Uri.parse(it) }), null, position)
        return AppRun.open(PhotoViewerActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun thePhotosShowFromTheGivenOne() {
        val screen = open(listOf("file:///fotos/1.jpg", "file:///fotos/2.jpg", "file:///fotos/3.jpg"), 1)
        AppRun.runDue()
        assertEquals(3, screen.binding.viewPager.adapter!!.count)
        // Position 1 was passed to open, so the pager must start on the second of the three
        // photos, not on the first.
        assertEquals(1, screen.binding.viewPager.currentItem)
        assertEquals(3, screen.binding.rvThumbnail.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.rvThumbnail.visibility)
    }

    @Test
    fun aSinglePhotoHasNoThumbnails() {
        val screen = open(listOf("file:///fotos/1.jpg"), 0)
        assertEquals(1, screen.binding.viewPager.adapter!!.count)
        // With one photo the strip is GONE, while three photos in the test above leave it VISIBLE.
        assertEquals(View.GONE, screen.binding.rvThumbnail.visibility)
    }

    /** A page's photo fills its page and a thumbnail the strip's height (the image views were 1 px tall). */
    @Test
    fun thePhotoFillsItsPageAndEachThumbnailTheStrip() {
        val screen = open(listOf("file:///fotos/1.jpg", "file:///fotos/2.jpg"), 0)
        AppRun.runDue()
        val pager = screen.binding.viewPager
        // Checking that the pager is taller than 1 px first stops the equality below from passing
        // with both views at the 1 px height the doc comment mentions.
        assertTrue(pager.height > 1)
        assertEquals(pager.height, pager.getChildAt(0).findViewById<View>(R.id.ivImage)!!.height)
        val strip = screen.binding.rvThumbnail
        assertEquals(strip.height, strip.getChildAt(0).findViewById<View>(R.id.ivImage)!!.height)
    }

    /** Two fingers down and one lifted: the finger left on the photo moves it on. */
    @Test
    fun afterAPinchTheFingerLeftMovesThePhoto() {
        // The photo is an inline base64 PNG in a data URI, so it loads without any file; waitFor
        // keeps polling until the image view's drawable reports a positive intrinsic width.
        val png = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg=="
        val screen = open(listOf("data:image/png;base64,$png"), 0)
        val image = AppRun.waitFor { screen.binding.viewPager.getChildAt(0).findViewById<ImageView>(R.id.ivImage)!!.takeIf { (it.drawable?.intrinsicWidth ?: 0) > 0 } }
        fun touch(action: Int, vararg at: Pair<Float, Float>) {
            val properties = Array(at.size) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(at.size) { MotionEvent.PointerCoords().apply { x = at[it].first; y = at[it].second } }
            // Each event carries every pointer still down, with ids 0..n-1 and finger tool type;
            // down and event times are both 0, so timing plays no part.
            image.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, at.size, properties, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        // Reads the translation out of the image view's 3x3 matrix values as an (x, y) pair.
        fun translation() = FloatArray(9).also { image.imageMatrix.getValues(it) }.let { it[Matrix.MTRANS_X] to it[Matrix.MTRANS_Y] }
        // Puts pointer index 1 into the action bits, so POINTER_DOWN and POINTER_UP below refer to
        // the second finger.
        val second = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        touch(MotionEvent.ACTION_DOWN, 100f to 100f)
        touch(MotionEvent.ACTION_POINTER_DOWN or second, 100f to 100f, 200f to 200f)
        // The lift still lists both pointers, as Android does for the pointer going up; afterwards
        // only the finger at (100, 100) remains.
        touch(MotionEvent.ACTION_POINTER_UP or second, 100f to 100f, 200f to 200f)
        val before = translation()
        // The remaining finger moves from (100, 100) to (130, 140), a delta of (30, 40), which the
        // translation must follow to within 0.01.
        touch(MotionEvent.ACTION_MOVE, 130f to 140f)
        assertEquals(before.first + 30f, translation().first, 0.01f)
        assertEquals(before.second + 40f, translation().second, 0.01f)
    }
}
