/*
 * Robolectric tests that open ProfessionalGalleryActivity through AppRun with an intent holding an
 * "imageSets" list and an optional "professionalName", then check the title and photo grid through
 * the activity's binding. Every test first starts the stub backend and signs a client in, and
 * StubBackend is stopped after it.
 */
package es.zalvivo.webel.domain.professionals.professional.professionalGallery

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ImageSet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.StubBackend

/** A client looks at the photos of a professional's work, as the professional's profile opens them. */
@RunWith(RobolectricTestRunner::class)
class ProfessionalGalleryActivityTest {

    /**
     * Runs before each test. The backend is started before the sign-in, in that order.
     */
    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("client@example.com")
    }

    /**
     * Runs after each test, so every test's start launches its own backend.
     */
    @After
    fun stop() = StubBackend.stop()

    /**
     * Builds an ImageSet with only its m field set to the given url. Every other field keeps its
     * default.
     */
    private fun image(url: String) = ImageSet().apply { m = url }

    /** The extras ProfessionalGalleryView puts when "see gallery" is tapped. */
    private fun open(images: ArrayList<*>, name: String?) = AppRun.open(
        ProfessionalGalleryActivity::class.java,
        Intent().putExtra("imageSets", images).apply { name?.let { putExtra("professionalName", it) } }
    )

    @Test
    fun theGalleryShowsEveryPhotoUnderTheProfessionalsName() {
        val screen = open(arrayListOf(image("http://127.0.0.1:8787/img/1.jpg"), image("http://127.0.0.1:8787/img/2.jpg")), "Javier Ruiz")
        assertEquals("Gallery of Javier Ruiz", screen.binding.titleView.text.toString())
        // The cast throws ClassCastException if the layout's listView is not a RecyclerView.
        val list = screen.binding.listView as RecyclerView
        assertEquals(2, list.adapter!!.itemCount)
        // Each photo fills its column of the grid's three, a square.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        // Without this exact measure and layout the RecyclerView creates no children, and
        // getChildAt(0) would be null. With the grid's three columns over 300 px, each cell is 300
        // / 3 = 100 px wide, and a square cell is also 100 px tall.
        list.layout(0, 0, 300, 600)
        val photo = list.getChildAt(0).findViewById<View>(R.id.image)!!
        assertEquals(listOf(100, 100), listOf(photo.width, photo.height))
    }

    /**
     * A list mixing an ImageSet with a String shows zero photos, so the whole list is rejected and
     * the string is not merely skipped.
     */
    @Test
    fun aListWithSomethingElseThanPhotosShowsNone() {
        // A null name means no "professionalName" extra is put at all.
        val screen = open(arrayListOf(image("http://127.0.0.1:8787/img/1.jpg"), "not a photo"), null)
        assertEquals(0, (screen.binding.listView as RecyclerView).adapter!!.itemCount)
        // The title still has text when no name extra arrives.
        assertTrue(screen.binding.titleView.text.isNotEmpty())
    }
}
