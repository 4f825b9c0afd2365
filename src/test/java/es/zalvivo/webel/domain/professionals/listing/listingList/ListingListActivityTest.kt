/*
 * Exercises a category's list of professionals as a client, under Robolectric against a stub
 * backend that is signed in and online with listings before each test. Most tests wait for the
 * adapter to hold a row of the wanted kind, told apart by ListingData.professionalStyle or by
 * listing id. They then measure and lay out the RecyclerView at 1080×1920 so that the row's view
 * holder exists with real bounds. Taps are checked through the activities the list started for a
 * result, read from Robolectric's shadow. Results are fed back with receiveResult to mimic a
 * return to the list.
 */
package es.zalvivo.webel.domain.professionals.listing.listingList

import android.graphics.Rect
import android.view.View
import android.app.Activity
import android.content.Intent
import app.model.PromoType
import com.google.gson.Gson
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.login.selectUserRol.SelectUserRolActivity
import es.zalvivo.webel.AppRun
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.listing.listingViewer.ListingViewerActivity
import es.zalvivo.webel.domain.support.contactUs.ContactUsActivity
import es.zalvivo.webel.models.internal.user.ListingData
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

/** A client looks through the professionals of a category (the cleaning one). */
@RunWith(RobolectricTestRunner::class)
class ListingListActivityTest {

    @Before fun setUp() { AppRun.startBackend(); AppRun.signIn(); AppRun.onlineWithListings() }

    @After fun tearDown() = StubBackend.stop()

    /**
     * The cleaning category's id; every test except the guest one opens this category.
     */
    private fun open() = AppRun.navigate(ListingListActivity::class.java) { it.listingListIntent(categoryId = "ca0000000000000000000002") }

    @Test fun theBannerRowAsksForAProfessional() {
        val screen = open()
        val list = screen.binding.rvProfessionals
        // Index of the first banner row; takeIf turns -1 into null, so waitFor keeps waiting until
        // such a row has loaded.
        val at = AppRun.waitFor { list.getAdapter().items.indexOfFirst { (it as ListingData).professionalStyle == PromoType.BANNER }.takeIf { it >= 0 } }
        // Until it is measured and laid out, the RecyclerView has no children, and
        // findViewHolderForAdapterPosition would return null for the row.
        list.recycler.measure(0, 0); list.recycler.layout(0, 0, 1080, 1920)
        AppRun.click(list.recycler.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.wbtnFind)!!)
        // generateSequence drains every start the list recorded, so the check passes wherever the
        // contact screen falls among them.
        assertTrue(generateSequence { shadowOf(screen).nextStartedActivityForResult }.any { it.intent.component?.className == ContactUsActivity::class.java.name })
    }

    @Test fun theFaqShortcutStaysShownOnceTheFaqsCome() {
        val screen = open()
        // The shortcut gets its click listener only once the FAQs have come back, so the test
        // waits for that moment.
        AppRun.waitFor { screen.binding.clGoToFaqs.hasOnClickListeners() }
        // Settling lets later pending work run, so any step that hides the shortcut after the FAQs
        // arrive would show up in the visibility check.
        AppRun.settle()
        assertEquals(View.VISIBLE, screen.binding.clGoToFaqs.visibility)
    }

    /** The first professional's card (not a banner) of the list, laid out. */
    private fun firstCard(): View {
        val list = open().binding.rvProfessionals
        // The first row that is not a banner, which is a professional's card.
        val at = AppRun.waitFor { list.getAdapter().items.indexOfFirst { (it as ListingData).professionalStyle != PromoType.BANNER }.takeIf { it >= 0 } }
        list.recycler.measure(0, 0); list.recycler.layout(0, 0, 1080, 1920)
        return list.recycler.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** A professional's card: his photo is a square beside his name and rating, and the price line starts below both. */
    @Test fun aCardsPhotoStandsBesideTheNameAndAboveThePrice() {
        val card = firstCard()
        val photo = card.findViewById<View>(R.id.ivImage)!!
        val info = card.findViewById<View>(R.id.clProfessionalInfo)!!
        // Two checks in one: the photo is square (its height equals its width), and the info
        // block's left edge equals the photo's width.
        assertEquals(listOf(photo.width, photo.width), listOf(photo.height, info.left))
        val price = card.findViewById<View>(R.id.clPrice)!!
        // The price block must start at or below whichever of the photo and the info block ends
        // lower.
        assertTrue(price.top >= maxOf(photo.bottom, info.bottom))
    }

    /** A card's heart is a small toggle at the card's top end, clear of the name, the price and the description. */
    @Test fun aCardsHeartIsSmallAndClearOfTheTexts() {
        val card = firstCard()
        val heart = card.findViewById<View>(R.id.clFavorite)!!
        // The heart sits at the top of its parent (top 0) and at its end edge (right equals the
        // parent's width).
        assertEquals(listOf(0, (heart.parent as View).width), listOf(heart.top, heart.right))
        // 48 dp converted to pixels: at density 1 the heart may be at most 48 px tall, at density
        // 2 at most 96 px.
        assertTrue(heart.height <= 48 * card.resources.displayMetrics.density)
        for (id in listOf(R.id.clProfessionalInfo, R.id.clPrice, R.id.txtDescription)) {
            val text = card.findViewById<View>(id)!!
            // Rects are built from each view's bounds; any overlap with the heart fails the test.
            assertFalse(Rect.intersects(Rect(heart.left, heart.top, heart.right, heart.bottom), Rect(text.left, text.top, text.right, text.bottom)))
        }
    }

    /** Back from a listing (system back, then the top arrow) returns to the list, which stays open. */
    @Test fun backFromAListingReturnsToTheList() {
        val screen = open()
        val list = screen.binding.rvProfessionals
        val at = AppRun.waitFor { list.getAdapter().items.indexOfFirst { (it as ListingData).professionalStyle != PromoType.BANNER }.takeIf { it >= 0 } }
        list.recycler.measure(0, 0); list.recycler.layout(0, 0, 1080, 1920)
        // The same card is opened twice, closing the viewer once through the back dispatcher and
        // once through the top arrow, so both paths are covered.
        for (back in listOf<(ListingViewerActivity) -> Unit>({ it.onBackPressedDispatcher.onBackPressed() }, { AppRun.click(it.binding.ivBack) })) {
            AppRun.click(list.recycler.findViewHolderForAdapterPosition(at)!!.itemView)
            // last picks the newest viewer start, so the second pass does not reuse the intent
            // from the first pass.
            val started = generateSequence { shadowOf(screen).nextStartedActivityForResult }.last { it.intent.component?.className == ListingViewerActivity::class.java.name }
            val viewer = AppRun.open(ListingViewerActivity::class.java, started.intent)
            // A non-empty selected listing id shows the viewer has loaded before back is pressed.
            AppRun.waitFor { viewer.presenter.state.selectedListing.listingId.isNotEmpty() }
            back(viewer)
            assertTrue(viewer.isFinishing)
            // The viewer's result code and data go to the list as if the viewer had returned;
            // runDue then lets queued work run before the check that the list stayed open.
            shadowOf(screen).receiveResult(started.intent, shadowOf(viewer).resultCode, shadowOf(viewer).resultIntent)
            AppRun.runDue()
            assertFalse(screen.isFinishing)
        }
    }

    /** A guest's heart on a card sends him to log in; once he has, that listing is among his favourites. */
    @Test fun aGuestsHeartIsSavedOnceHeLogsIn() {
        // No one signed in (setUp's sign-in forgotten), the client's address kept as a guest's is
        val app = RuntimeEnvironment.getApplication()
        // The signed-in client's favourite address is written as a one-element JSON list under the
        // key address, before the user is cleared.
        val address = UserSingleton.user.client.getNullableFavoriteAddress()!!
        app.getSharedPreferences("addressNotLoggedPreferences", 0).edit().putString("address", Gson().toJson(listOf(address))).commit()
        // Clearing the in-memory user and the stored userId makes the list open with no one signed
        // in.
        UserSingleton.clearUser()
        app.getSharedPreferences("userPreferences", 0).edit().remove("userId").commit()
        // A different category, where a given listing is looked for by id.
        val screen = AppRun.navigate(ListingListActivity::class.java) { it.listingListIntent(categoryId = "ca0000000000000000000003") }
        val list = screen.binding.rvProfessionals
        val at = AppRun.waitFor { list.getAdapter().items.indexOfFirst { (it as ListingData).listingId == "li0000000000000000000002" }.takeIf { it >= 0 } }
        list.recycler.measure(0, 0); list.recycler.layout(0, 0, 1080, 1920)
        AppRun.click(list.recycler.findViewHolderForAdapterPosition(at)!!.itemView.findViewById<View>(R.id.clFavorite)!!)
        // Tapping the heart with no one signed in starts the role-selection screen for a result;
        // last throws if that screen was never started.
        val login = generateSequence { shadowOf(screen).nextStartedActivityForResult }.last { it.intent.component?.className == SelectUserRolActivity::class.java.name }

        // The test signs in itself, then reports the login as RESULT_OK so that the list carries
        // on with the pending favourite.
        AppRun.signIn()
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, Intent())
        // Polls user/me until its favorites array holds the listing, which shows the heart was
        // saved after login.
        AppRun.waitFor { AppRun.call("GET", "user/me", token = AppRun.token())["data"].asJsonObject.getAsJsonArray("favorites").map { it.asString }.takeIf { "li0000000000000000000002" in it } }
        // No contact screen may have been started along the way.
        assertFalse(generateSequence { shadowOf(screen).nextStartedActivityForResult }.any { it.intent.component?.className == ContactUsActivity::class.java.name })
    }
}
