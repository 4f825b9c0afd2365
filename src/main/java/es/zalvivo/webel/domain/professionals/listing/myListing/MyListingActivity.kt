/*
 * Shows the professional's own listings in a one-column grid, and offers an add-listing entry
 * while fewer listings are visible than there are visible child categories. onCreate inflates and
 * checks the layout, wraps the views in a SixViewBinding, wires the adapter and then calls
 * loadListings. loadListings empties listingModel.listings and hands the loading to
 * MyListingLoader. That list is the state shared by the adapter, the loader and the base class,
 * which reaches the model through getBaseModel and restoreBaseModel. Six result launchers are
 * registered at construction, each tagged with an index for MyListingResultListener, and
 * onAddListingClicked and showDeleteDialog open other screens through two of them.
 */
package es.zalvivo.webel.domain.professionals.listing.myListing

import app.ui.dispatch.MixedItemAdapter
import android.content.SharedPreferences
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ActivityDialogHelper
import app.model.areNotificationsEnabled
import app.model.ActivityNavigator
import app.model.PresentationType
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import decoration.SpacingItemDecoration
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.dpToPx
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.listing.ui.ListingClickHandler
import app.listing.ui.ListingVisibilityClickHandler
import app.listing.ui.ListingsModel
import app.listing.ui.ModalLaunchClickHandler
import app.listing.ui.MyListingLoader
import app.listing.ui.MyListingResultListener
import app.storage.ListingCache
import views.ViewFinder

class MyListingActivity : BaseActivity<ListingsModel>() {

    companion object {
        /**
         * Index passed to the first launcher's result listener; the other launchers pass 1 to 5 as
         * literals.
         */
        const val DEFAULT_VALUE = 0
    }

    public lateinit var binding: SixViewBinding
    /**
     * Null until onCreate builds it; it renders listingModel.listings directly, so any change to
     * that list must be followed by a notify call.
     */
    var listingAdapter: MixedItemAdapter? = null
    var listingModel: ListingsModel = ListingsModel()

    /**
     * LAUNCHERS
     */
    val firstLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, DEFAULT_VALUE))
    /**
     * Registered as property initializers so they exist before the activity is started, as
     * registerForActivityResult requires; each listener gets this activity and a distinct index.
     */
    val secondLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, 1))
    val thirdLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, 2))
    val fourthLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, 3))
    val fifthLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, 4))
    val sixthLauncher = registerForActivityResult(StartActivityForResultContract(), MyListingResultListener(this, 5))


    override fun getBaseModel(): BaseDataModel = listingModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_my_listing, null, false)
        // Throws with the resource name of any required view the inflated layout lacks, so a
        // layout mismatch fails inside onCreate rather than on first use.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // bind the views of the inflated layout
        val clAddListing = ViewFinder.findChildViewById(view, R.id.clAddListing) as ConstraintLayout?
            ?: missingView(R.id.clAddListing)
        val root = view as ConstraintLayout
        val emptyRecyclerView = ViewFinder.findChildViewById(view, R.id.emptyRecyclerView) as WebelEmptyRecyclerView?
            ?: missingView(R.id.emptyRecyclerView)
        val rvListing = ViewFinder.findChildViewById(view, R.id.rvListing) as RecyclerView?
            ?: missingView(R.id.rvListing)
        val textView198 = ViewFinder.findChildViewById(view, R.id.textView198) as TextView?
            ?: missingView(R.id.textView198)
        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            ?: missingView(R.id.upperBar)

        binding = SixViewBinding(root, clAddListing, root, emptyRecyclerView, textView198, rvListing, upperBar, 14)
        setContentView(binding.getRoot())

        // UI setup
        (binding.k as WebelUpperBar).setOnSafeBackClickListener {
            onBackPressed()
        }

        // The add entry shows only while visible listings are fewer than visible child categories:
        // with 2 listings and 3 categories it is shown and opens a modal on click, with 3 and 3 it
        // is hidden.
        if (ListingCache.getVisibleListings(this).size < CategorySingleton.getVisibleChildCategoriesSize()) {
            (binding.f as ConstraintLayout).showView()
            (binding.f as ConstraintLayout).setOnSafeClickListener(ModalLaunchClickHandler(this))
        } else {
            (binding.f as ConstraintLayout).hideView()
        }

        if (listingAdapter != null) {
            listingAdapter?.notifyDataSetChanged()
        } else {
            listingAdapter = MixedItemAdapter(2, this, this.listingModel.listings)
            val layoutManager = GridLayoutManager(this, 1)
            // Drops an existing first decoration before adding the spacing one, so repeated setup
            // doesn't stack spacing.
            if ((binding.j as RecyclerView).itemDecorationCount > 0) {
                (binding.j as RecyclerView).removeItemDecorationAt(0)
            }
            (binding.j as RecyclerView).addItemDecoration(SpacingItemDecoration(this, dpToPx(48), false, true))
            (binding.j as RecyclerView).layoutManager = layoutManager
            (binding.j as RecyclerView).adapter = listingAdapter
            this.listingAdapter?.setClickListener(ListingClickHandler(this))
            this.listingAdapter?.changeVisibilityActivity = ListingVisibilityClickHandler(this)
        }

        loadListings()
    }

    /**
     * Left empty without calling super, so the platform's default restore of view state is skipped
     * here.
     */
    public override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        // The cast throws if the stored model isn't a ListingsModel; the adapter keeps the
        // listings list of whichever model was current when it was built.
        listingModel = baseDataModel as ListingsModel
    }

    public fun loadListings() {
        // Clearing and notifying before the load keeps the adapter from showing stale rows while
        // the screen is marked busy and MyListingLoader fetches.
        listingModel.listings.clear()
        listingAdapter?.notifyDataSetChanged()
        setLoadingOnUi(true)

        launchCoroutine(MyListingLoader(this, null))
    }

    /**
     * Reloads the listings in every case except one: a single listing exists and there are active
     * in-progress listings. Only then does it set the notification-modal flag (if notifications
     * are enabled) and open the minimum price screen as a MODAL through sixthLauncher, whose
     * result reaches listener index 5.
     */
    public fun onAddListingClicked() {
        if (!ListingCache.hasSingleListing(this)) {
            loadListings()
            return
        } else {
            if (!ListingCache.hasActiveInProgressListings(this)) {
                loadListings()
                return
            } else {
                if(this.areNotificationsEnabled()){
                    // Writes needShowNotificationModal into the private userPreferences file;
                    // apply saves it asynchronously.
                    val sharedPreferences: SharedPreferences = getSharedPreferences("userPreferences", MODE_PRIVATE)
                    sharedPreferences.edit().putBoolean("needShowNotificationModal", true).apply()
                }

                ActivityNavigator(this, sixthLauncher).minimumPriceIntent(PresentationType.MODAL)
                return
            }
        }
    }

    public fun showDeleteDialog() {
        // Opens the summary screen for the selected listing through fourthLauncher, listener index
        // 3, then clears the selection.
        ActivityNavigator(this, fourthLauncher).summaryListingIntent(listingModel.selectedListingId)
        listingModel.selectedListingId = ""
    }
}
