package es.zalvivo.webel.domain.service.booking.categories.searchCategory

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.category.BookingsListModel
import app.model.ActivityNavigator
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.models.internal.category.Category
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** Picking the category of the service a client needs, from the search screen. */
@RunWith(RobolectricTestRunner::class)
class SearchCategoryActivityTest {

    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn()
    }

    @After
    fun stop() = StubBackend.stop()

    private fun openSearch(text: String?): SearchCategoryActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).searchCategoryIntent(searchCategory = text)
        return AppRun.open(SearchCategoryActivity::class.java, shadowOf(app).nextStartedActivity).also { AppRun.settle() }
    }

    private fun SearchCategoryActivity.list(): RecyclerView =
        findViewById<WebelLoadingRecyclerView<Any?>>(R.id.rvSearch)!!.recycler

    private fun SearchCategoryActivity.shown(): List<Category> =
        (list().adapter as BookingsListModel).items.map { it as Category }

    @Test
    fun searchingAnAliasAndTappingTheRowGivesTheCategoryBack() {
        val screen = openSearch("fontanero")
        val rows = screen.shown()
        assertEquals(listOf("Fontanería"), rows.map { it.name })
        assertEquals(listOf("fontanero"), rows[0].alias)

        val list = screen.list()
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ca0000000000000000000003", shadowOf(screen).resultIntent.getStringExtra("categoryId"))
    }
}
