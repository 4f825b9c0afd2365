/*
 * Robolectric tests of the category search screen against a stub backend with a signed-in client.
 * Each test opens the screen through the intent ActivityNavigator builds, with an optional search
 * text, then reads the rows of the recycler's BookingsListModel, naming a section header by its
 * headerText and a category by its name. Past searches are written to shared preferences before
 * the screen opens. Typing into etSearch starts a new search, and waitFor polls until the expected
 * rows appear.
 */
package es.zalvivo.webel.domain.service.booking.categories.searchCategory

import android.app.Activity
import android.content.Context
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.category.BookingsListModel
import app.model.ActivityNavigator
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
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

    /**
     * The navigator only records the intent on the application, so nextStartedActivity takes it
     * and the screen opens with exactly the extras the navigator set, including a null or blank
     * search.
     */
    private fun openSearch(text: String?): SearchCategoryActivity {
        val app = RuntimeEnvironment.getApplication()
        ActivityNavigator(app).searchCategoryIntent(searchCategory = text)
        // Tasks that are already due run once, so rows that appear on start are present before the
        // screen is returned.
        return AppRun.open(SearchCategoryActivity::class.java, shadowOf(app).nextStartedActivity).also { AppRun.runDue() }
    }

    /**
     * The !! fails the test at once if the layout has no rvSearch.
     */
    private fun SearchCategoryActivity.list(): RecyclerView =
        findViewById<WebelLoadingRecyclerView<Any?>>(R.id.rvSearch)!!.recycler

    /** The rows shown: a section's header by its text, a category by its name. */
    private fun SearchCategoryActivity.shown(): List<String> =
        (list().adapter as BookingsListModel).items.map { (it as Category).headerText ?: it.name }

    /** The categories the client searched before, newest first, as the listing screen keeps them. */
    private fun searchedBefore(vararg ids: String) =
        RuntimeEnvironment.getApplication().getSharedPreferences("searchedCategoriesPreferences", Context.MODE_PRIVATE)
            .edit().putString("categories", ids.joinToString(",", "[", "]") { "\"$it\"" }).commit()

    @Test
    fun searchingAnAliasAndTappingTheRowGivesTheCategoryBack() {
        val screen = openSearch("fontanero")
        // takeIf gives null while the list is empty, so waitFor keeps polling until the search's
        // rows arrive and then returns them.
        val rows = AppRun.waitFor { (screen.list().adapter as BookingsListModel).items.map { it as Category }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Fontanería"), rows.map { it.name })
        assertEquals(listOf("fontanero"), rows[0].alias)

        val list = screen.list()
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // this findViewHolderForAdapterPosition(0) would be null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("ca0000000000000000000003", shadowOf(screen).resultIntent.getStringExtra("categoryId"))
    }

    @Test
    fun withNoTextTheRecentSearchesShowUnderTheirHeader() {
        // Stored as the JSON array ["ca0000000000000000000003","ca0000000000000000000002"], newest
        // first, so Fontanería is listed before Limpieza del hogar.
        searchedBefore("ca0000000000000000000003", "ca0000000000000000000002")
        val screen = openSearch(null)
        // A category can appear twice: once among the recent searches and again among the popular
        // ones.
        assertEquals(listOf("Recent searches", "Fontanería", "Limpieza del hogar", "Most popular in your area", "Limpieza del hogar", "Fontanería", "Pintura"), screen.shown())
    }

    @Test
    fun withNoTextThePopularCategoriesShowUnderTheirHeader() {
        assertEquals(listOf("Most popular in your area", "Limpieza del hogar", "Fontanería", "Pintura"), openSearch(null).shown())
    }

    @Test
    fun withABlankTextThePopularCategoriesShowUnderTheirHeader() {
        assertEquals(listOf("Most popular in your area", "Limpieza del hogar", "Fontanería", "Pintura"), openSearch("").shown())
    }

    @Test
    fun eachSearchShowsOnlyItsMatchesAndATextMatchingNothingShowsTheRecentSearches() {
        searchedBefore("ca0000000000000000000002")
        val screen = openSearch("limp")
        // Each step waits until the rows equal exactly the match, so a leftover row from the
        // previous text fails the wait.
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Limpieza del hogar") } }

        screen.findViewById<EditText>(R.id.etSearch)!!.setText("fontaner")
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Fontanería") } }

        screen.findViewById<EditText>(R.id.etSearch)!!.setText("zzz")
        // Six rows: the recent header, one recent category, the popular header and three popular
        // categories.
        assertEquals(listOf("Recent searches", "Limpieza del hogar", "Most popular in your area", "Limpieza del hogar", "Fontanería", "Pintura"), AppRun.waitFor { screen.shown().takeIf { it.size == 6 } })
    }

    @Test
    fun aParentCategoryIsNotOfferedOnlyItsSubcategories() {
        val screen = openSearch("hogar")
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Limpieza del hogar") } }
    }

    @Test
    fun anAliasFindsItsCategoryAfterAnotherAliasWasSearched() {
        // Three searches in a row on the same screen: the third alias must still find its category
        // after a different alias was searched.
        val screen = openSearch("asistenta")
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Limpieza del hogar") } }

        screen.findViewById<EditText>(R.id.etSearch)!!.setText("fontaner")
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Fontanería") } }

        screen.findViewById<EditText>(R.id.etSearch)!!.setText("limpiar")
        AppRun.waitFor { screen.shown().takeIf { it == listOf("Limpieza del hogar") } }
    }
}
