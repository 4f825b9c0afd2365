/*
 * Shows ratings for the user and listing ids given in the launch intent. The layout is inflated
 * and its required views are checked by hand. The ids are stored in RatingsModel and handed to the
 * WebelRating widget, which is asked to load its ratings while the screen shows a loading state.
 * Back, finish-load, see-details and rate-service clicks go to listener objects that hold this
 * activity. A result launcher is registered as a property so that it exists before the activity
 * starts.
 */
package es.zalvivo.webel.domain.service.reviews.ratings

import android.os.Bundle

import androidx.constraintlayout.widget.ConstraintLayout

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

import jp.RatingsListener
import jp.RatingsModel
import jp.RateServiceListener
import jp.SeeDetailsListener

import views.ViewFinder

import app.dispatch.MultiCallback

import app.bindings.WebelLevelProgressBarBinding

import app.dimens.UiUtils

class RatingsActivity : BaseActivity<RatingsModel>() {

    lateinit var binding: WebelLevelProgressBarBinding

    var dataModel: RatingsModel = RatingsModel()

    /**
     * Registered at construction, since androidx requires registration before the activity starts;
     * results go to a MultiCallback holding this activity.
     */
    val resultLauncher23 =
        registerForActivityResult(StartActivityForResultContract(), MultiCallback(this, 8))

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        dataModel = savedDataModel as RatingsModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Comes first so the base activity is initialised before any view is bound.
        initActivity(savedInstanceState, true)

        // Bind the layout views; a missing required view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_ratings, null, false)
        // missingId always names the view about to be looked up, so the throw at the end reports
        // the first one not found. For example, if upperBar is present but wvRatings is absent,
        // the error names wvRatings.
        var missingId = R.id.upperBar
        val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
        if (upperBar != null) {
            missingId = R.id.wvRatings
            val rating = ViewFinder.findChildViewById(view, R.id.wvRatings) as WebelRating?
            if (rating != null) {
                binding = WebelLevelProgressBarBinding(view as ConstraintLayout, upperBar, rating, 21)
                setContentView(binding.root)

                (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener(RatingsListener(this, 1))

                // Either extra is null when absent, and the model stores the values as read.
                dataModel.userId = intent.getStringExtra("userId")
                dataModel.listingId = intent.getStringExtra("listingId")

                setLoadingOnUi(setLoading = true)

                with(binding.rating as WebelRating) {
                    userId = dataModel.userId
                    listingId = dataModel.listingId
                    loadRatings()

                    (binding.ratingsList as WebelLoadingRecyclerView<Any?>).let { recycler ->
                        recycler.setEndSpacing(UiUtils.pxToDp(32))
                        recycler.setStartSpacing(UiUtils.pxToDp(32))
                    }

                }

                (binding.rating as WebelRating).setOnFinishLoadClickListener(RatingsListener(this, 0))

                (binding.rating as WebelRating).setOnSeeDetailsClickListener(SeeDetailsListener(this))

                (binding.rating as WebelRating).setOnRateServiceClickListener(RateServiceListener(this))
                // Returning here skips the exception below, which is reached only when a lookup
                // failed.
                return
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
