package es.zalvivo.webel.domain.photoViewer

import android.app.Activity
import android.net.Uri
import android.view.View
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
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityNavigator(host).photoViewerIntent(ArrayList(uris.map { Uri.parse(it) }), null, position)
        return AppRun.open(PhotoViewerActivity::class.java, shadowOf(host).nextStartedActivity)
    }

    @Test
    fun thePhotosShowFromTheGivenOne() {
        val screen = open(listOf("file:///fotos/1.jpg", "file:///fotos/2.jpg", "file:///fotos/3.jpg"), 1)
        AppRun.runDue()
        assertEquals(3, screen.binding.viewPager.adapter!!.count)
        assertEquals(1, screen.binding.viewPager.currentItem)
        assertEquals(3, screen.binding.rvThumbnail.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.binding.rvThumbnail.visibility)
    }

    @Test
    fun aSinglePhotoHasNoThumbnails() {
        val screen = open(listOf("file:///fotos/1.jpg"), 0)
        assertEquals(1, screen.binding.viewPager.adapter!!.count)
        assertEquals(View.GONE, screen.binding.rvThumbnail.visibility)
    }

    /** A page's photo fills its page and a thumbnail the strip's height (the image views were 1 px tall). */
    @Test
    fun thePhotoFillsItsPageAndEachThumbnailTheStrip() {
        val screen = open(listOf("file:///fotos/1.jpg", "file:///fotos/2.jpg"), 0)
        AppRun.runDue()
        val pager = screen.binding.viewPager
        assertTrue(pager.height > 1)
        assertEquals(pager.height, pager.getChildAt(0).findViewById<View>(R.id.ivImage)!!.height)
        val strip = screen.binding.rvThumbnail
        assertEquals(strip.height, strip.getChildAt(0).findViewById<View>(R.id.ivImage)!!.height)
    }
}
