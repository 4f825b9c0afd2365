/*
 * Lets a professional pick a service category to start a listing, then opens the matching next
 * screen. onCreate first starts phone verification if the professional's cell phone is unverified,
 * then builds the screen. It attaches CreateListingCallbacks to the category selector and close
 * icon, each told apart by an integer. When a category is chosen, onCategoryChosen looks in
 * ListingCache for a listing already in that category and opens its details or summary, or else
 * runs LoadCategoryCoroutine. Each launched screen reports back through its own launcher, and
 * startCreation opens the first creation form on createListingLauncher.
 */
package es.zalvivo.webel.domain.professionals.listing.creation.createListing

import es.zalvivo.webel.models.internal.bases.BaseDataModel

import android.os.Bundle
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.changelog.ActionLambda
import app.data.TextStyler
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.listing.creation.CategoryPickerClickHandler
import app.listing.creation.CreateListingCallbacks
import app.listing.creation.CreateListingModel
import app.listing.creation.ListingResultCallback
import app.listing.creation.LoadCategoryCoroutine
import app.model.ActivityNavigator
import app.model.UserStatus
import app.storage.ListingCache
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.ActivityCreateFirstListingBinding
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.models.internal.listing.ListingEdit

class CreateListingActivity : BaseActivity<CreateListingModel>() {
    /**
     * This is a var so restoreBaseModel can swap in a restored model, and getBaseModel always
     * hands back the current instance.
     */
    private var viewModel = CreateListingModel()
    lateinit var binding: ActivityCreateFirstListingBinding

    override fun getBaseModel(): CreateListingModel = viewModel

    /**
     * Launchers are registered as property initializers because the Activity Result API throws if
     * registration happens after the activity is started. Each launcher gets its own
     * ListingResultCallback with a distinct integer, so one callback class can tell which screen
     * returned.
     */
    val photoPickerLauncher = registerForActivityResult(StartActivityForResultContract(), ListingResultCallback(this, 0))

    private val createListingLauncher = registerForActivityResult(StartActivityForResultContract(), ListingResultCallback(this, 1))

    private val editListingLauncher = registerForActivityResult(StartActivityForResultContract(), ListingResultCallback(this, 2))

    private val resumeListingLauncher = registerForActivityResult(StartActivityForResultContract(), ListingResultCallback(this, 3))

    private val verifyPhoneLauncher = registerForActivityResult(StartActivityForResultContract(), ListingResultCallback(this, 4))

    override fun onCreate(bundle: Bundle?) {
        super.initActivity(bundle, true)
        binding = ActivityCreateFirstListingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The verification screen is launched without returning, so the rest of onCreate still
        // builds this screen underneath it.
        if (!UserSingleton.user.professional.cellPhone.isVerified()) {
            val navigator = ActivityNavigator(this, verifyPhoneLauncher)
            navigator.phoneVerificationIntent()
        }

        binding.include.progressBar.setProgress(14)
        binding.include.ivBack.hideView()
        binding.include.ivClose.showView()

        TextStyler(this, binding.txtTellUs, R.string.cant_find_service_write_us).apply {
            // The span style depends on viewModel.isClient, which is the freshly constructed model
            // at this point unless initActivity restored one.
            setSpanStyle(R.string.review_here, if (viewModel.isClient) R.style.RobotoSemiBold14Client else R.style.RobotoSemiBold14Professional)
            underline(R.string.review_here)
            setSpanClick(R.string.review_here, ActionLambda(this@CreateListingActivity, 14))
            build()
        }

        binding.webelCategorySelector.getSearchButton().setOnSafeClickListener(CategoryPickerClickHandler(this))

        binding.webelCategorySelector.setOnCategorySelectedListener(
            CreateListingCallbacks(
                this, 0
            )
        )

        binding.webelCategorySelector.setOnShowMoreClickListener(
            CreateListingCallbacks(
                this, 1
            )
        )

        binding.include.ivClose.setOnSafeClickListener(CreateListingCallbacks(this, 2))

        binding.webelCategorySelector.setCategories(CategorySingleton.getVisibleCategoriesTree())

    }

    override fun restoreBaseModel(model: BaseDataModel) {
        viewModel = model as CreateListingModel
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    }

    /**
     * This is internal so callbacks in the same module can call it. A null selection is ignored.
     */
    internal fun onCategoryChosen(category: Category?) {
        if (category == null)
            return

        val existingListing = ListingCache.findByCategory(this, category.id)

        if (existingListing != null) {
            val status = existingListing.status

            // Any status other than IN_PROGRESS opens the listing's details. An in-progress
            // listing instead reopens its summary so it can be finished.
            if (status != UserStatus.IN_PROGRESS) {
                val navigator = ActivityNavigator(this, editListingLauncher)
                navigator.listingDetailsIntent(existingListing.listingId)
            } else {
                val navigator = ActivityNavigator(this, resumeListingLauncher)
                navigator.summaryListingIntent(existingListing.listingId)
            }
        } else {
            // Loading is shown before the coroutine starts. The coroutine gets this activity and
            // the chosen category, and run receives the coroutine scope.
            setLoadingOnUi(true)
            launchCoroutine { LoadCategoryCoroutine(this@CreateListingActivity, category).run(this) }
        }
    }

    companion object {
        @JvmStatic
        fun startCreation(activity: CreateListingActivity, category: Category, category_form: Form, listingEdit: ListingEdit) {
            AppLogger.instance.logFirebaseEvent(AnalyticsEvent.LISTING_CREATION_START)
            val navigator = ActivityNavigator(activity, activity.createListingLauncher)

            // A category that is not a table opens the hourly-price form, and a table category
            // opens the service form. Both get the same form, edit object and category id.
            if (!category.isCategoryTable()) {
                navigator.priceHourlyListingIntent(category_form, listingEdit, category.id)
            } else {
                navigator.serviceListingIntent(category_form, listingEdit, category.id)
            }
        }
    }
}
