/*
 * Drives the listing-creation flow in Robolectric. Each test signs a professional in against a
 * backend started before it, opens CreateListingActivity, answers the category search screen with
 * a chosen category, and follows whichever screen comes next. pick wires in the category choice by
 * catching the started SearchCategoryActivity and handing it a result, and typePrice fills in the
 * hourly price step. Assertions read listings back from the backend through stored, so the order
 * is pick, then type, then check, and stop shuts the backend after every test.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.createListing

import android.app.Activity
import android.content.Intent
import android.view.View
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.domain.professionals.listing.creation.infoListing.InfoListingActivity
import es.zalvivo.webel.domain.professionals.listing.listingDetails.ListingDetailsActivity
import es.zalvivo.webel.domain.professionals.listing.creation.priceHourlyListing.PriceHourlyListingActivity
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import es.zalvivo.webel.latestDialogTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend

/** A professional creates a listing: the category, then its hourly price, then the next steps. */
@RunWith(RobolectricTestRunner::class)
class CreateListingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val painting = "ca0000000000000000000004"

    /**
     * Runs before every test, so each one starts from a freshly started backend with the
     * professional signed in and online.
     */
    @Before
    fun start() {
        AppRun.startBackend()
        AppRun.signIn("pro@example.com")
        AppRun.onlineWithListings()
    }

    @After
    fun stop() = StubBackend.stop()

    /** The listing of a category that the store holds for the professional, if any. */
    private fun stored(categoryId: String) = AppRun.call("GET", "listing/my", token = AppRun.token())["data"].asJsonArray
        .map { it.asJsonObject }.filter { it["category"].asString == categoryId }

    /** The category picked on the search screen that the category selector opens; gives the next screen. */
    private inline fun <reified A : Activity> pick(categoryId: String): A {
        // A fresh CreateListingActivity on every call, so each pick starts at the category step.
        val create = AppRun.open(CreateListingActivity::class.java)
        AppRun.click(create.binding.webelCategorySelector.getSearchButton())
        // Takes started-for-result intents until the search screen's one turns up. Any starts
        // recorded before it are dropped, and first throws if none matches.
        val search = generateSequence { shadowOf(create).nextStartedActivityForResult }
            .first { it.intent.component?.className == SearchCategoryActivity::class.java.name }
        val category = CategorySingleton.searchCategoryFromId(categoryId)
        // Handing back RESULT_OK with the category extra plays the search screen's answer. The
        // reified A lets the caller's declared type choose the screen that nextScreen returns.
        shadowOf(create).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("category", category))
        return AppRun.nextScreen(create)
    }

    /** Types the price as the user does (the field takes input while it has focus). */
    private fun PriceHourlyListingActivity.typePrice(price: String, discount: String?) {
        (if (discount == null) binding.rbNoDiscount else binding.rbDiscount).isChecked = true
        (binding.wetPrice as WebelEditText).apply { requestFocus(); setText(price) }
        // The discount field is typed only when a discount is given, matching the radio button
        // checked above.
        discount?.let { (binding.wetDiscount as WebelEditText).apply { requestFocus(); setText(it) } }
        AppRun.click(binding.wlbNext)
    }

    @Test
    fun aListingIsCreatedForTheCategoryWithItsHourlyPrice() {
        val price: PriceHourlyListingActivity = pick(painting)
        price.typePrice("20", null)

        val info: InfoListingActivity = AppRun.nextScreen(price)
        val created = stored(painting)
        // Exactly one listing for the painting category, so the flow created a single listing and
        // no duplicate.
        assertEquals(1, created.size)
        // The price typed in euros is stored in cents: 20 becomes 2000.
        assertEquals(2000, created.last().getAsJsonObject("form")["main"].asInt)
        // The id held by the price screen's view model is the one the backend gave the new
        // listing.
        assertEquals(price.viewModel.listingEdit.listingId, created.last()["_id"].asString)
        assertFalse(info.isFinishing)
    }

    @Test
    fun aPriceUnderNineOrADiscountOverSixtyIsRefused() {
        val price: PriceHourlyListingActivity = pick(painting)
        val listingId = price.viewModel.listingEdit.listingId

        price.typePrice("8", null)
        // The 8 stays in the field, yet no screen starts, so the price under nine blocks the step.
        assertTrue(price.binding.wetPrice.let { it as WebelEditText }.text.toString() == "8")
        assertEquals(null, shadowOf(price).nextStartedActivityForResult)

        price.typePrice("20", "70")
        // A discount of 70 is refused with a dialog that shows discount_field_error.
        assertTrue(app.getString(R.string.discount_field_error) in latestDialogTexts())
        assertEquals(null, shadowOf(price).nextStartedActivityForResult)
        // The listing exists, since single finds it, but it has no form, so neither refused
        // attempt saved anything.
        assertFalse(stored(painting).single { it["_id"].asString == listingId }.has("form"))
    }

    @Test
    fun aCategoryAlreadyListedOpensItsListingInsteadOfANewOne() {
        // The seeded data already holds listing ...001 for this category, so pick lands on its
        // details instead of on the price step.
        val details: ListingDetailsActivity = pick("ca0000000000000000000002")
        assertEquals("li0000000000000000000001", details.intent.getStringExtra("listingId"))
        // Still one listing for that category: no new one was created.
        assertEquals(1, stored("ca0000000000000000000002").size)
    }
}
