/*
 * Runs a service-rating flow: ServiceRatingFragment and the other step fragments fill the content
 * frame, and their events drive the lower bar's button through onEvent. BookingsListModel holds
 * the contract id, rating id, rate and, once known, the rating data and category. If the launch
 * intent already carries rating data with a known category, the rating step shows at once;
 * otherwise a coroutine is started to load the review. Leaving goes through exitActivity, which
 * pops steps, asks for confirmation, or finishes with or without a result.
 */
package es.zalvivo.webel.domain.service.reviews.reviewFlow

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.firebase.messaging.AlertDialogBuilder

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.reviews.NotExistRatingData

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

import app.review.InAppReviewHelper

import app.util.StringManagerProvider

import app.review.ui.DetailedEvaluationFragment
import app.review.ui.PrivateCommentFragment
import app.review.ui.PublicReviewFragment
import app.review.ui.ServiceRatingFragment

import app.changelog.FillMode

import views.ViewFinder

import app.model.ActivityNavigator
import app.model.ButtonStyle
import app.model.DisputeType
import app.model.isTopActivity

import reviewflow.BookingsListModel
import reviewflow.loadReviewCoroutine
import reviewflow.ReviewFlowAction
import reviewflow.ReviewFlowResultHandler

import app.webel.util.ProfileRepository

import app.bindings.ActivityReviewFlowBinding as TextStyler

import app.dimens.UiUtils

class ReviewFlowActivity : BaseActivity<BookingsListModel>() {

    lateinit var binding: TextStyler

    /**
     * The fragments are created once with the activity and kept for its lifetime. bindUiState
     * checks for this same serviceRating instance to tell whether it has already been added.
     */
    val serviceRating = ServiceRatingFragment()
    val detailedEvaluation: DetailedEvaluationFragment = DetailedEvaluationFragment()
    val privateComment: PrivateCommentFragment = PrivateCommentFragment()
    val publicReview: PublicReviewFragment = PublicReviewFragment()

    var dataModel: BookingsListModel = BookingsListModel()

    /**
     * Registered as properties so they exist before the activity starts. Each passes its own index
     * to ReviewFlowResultHandler: 0, 1 or 2 in declaration order.
     */
    val closeLauncher =
        registerForActivityResult(StartActivityForResultContract(), ReviewFlowResultHandler(this, 0))

    val claimLauncher =
        registerForActivityResult(StartActivityForResultContract(), ReviewFlowResultHandler(this, 1))

    val exitLauncher =
        registerForActivityResult(StartActivityForResultContract(), ReviewFlowResultHandler(this, 2))

    /**
     * Dispatches on the event name alone, so unknown names do nothing. For isButtonEnable, a value
     * that is not a Boolean is ignored and leaves the button as it was.
     */
    override fun onEvent(value: Any?, event: String?)  {
        when (event) {
            "isButtonEnable" -> {
                (value as? Boolean)?.let { enabled ->
                    (binding.lowerBar as WebelLowerBar).setButtonEnable(enabled)
                }
            }
            "claimService" -> {
                // Requires ratingData to be loaded, or !! throws. The dispute screen's result
                // comes back through claimLauncher.
                ActivityNavigator(context = this@ReviewFlowActivity, launcher = claimLauncher)
                    .disputeReasonIntent(
                        DisputeType.CLAIM,
                        serviceId = dataModel.ratingData!!.serviceId,
                        contractId = dataModel.ratingData!!.contractId
                    )
            }
            "closeDialogProfessionalRepeatThroughWebel" -> {
                val sharedPref = getSharedPreferences(
                    "userPreferences",
                    Context.MODE_PRIVATE
                )

                // A missing key reads as 0, so on first use the native review flow is launched.
                // Once the stored count is 1 or more, the activity just finishes with a result.
                // The count is not changed here.
                val nativeAppReviewDialogCount =
                    sharedPref.getInt("nativeAppReviewDialogCount", 0)
                if (nativeAppReviewDialogCount >= 1) {
                    finishWithResult()
                } else {
                    InAppReviewHelper.instance.launchReviewFlow(
                        this@ReviewFlowActivity,
                        ReviewFlowAction(this@ReviewFlowActivity, 4)
                    )
                }
            }
            "closeDialogRepeatServiceFromRatingModal" -> {
                (value as? Boolean)?.let { repeatContract ->
                    if (repeatContract) {
                        // Every branch of this case ends in finishWithResult. Only a true value
                        // first opens the listing viewer, which needs both ratingData and category
                        // set. A false, missing or non-Boolean value finishes directly.
                        ActivityNavigator(this@ReviewFlowActivity).listingViewerIntent(
                                professionalId = dataModel.ratingData!!.reviewed.id,
                                categoryId = dataModel.category!!.id
                            )
                        finishWithResult()
                    } else {
                        finishWithResult()
                    }
                } ?: finishWithResult()
            }
        }
    }

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun restoreBaseModel(savedDataModel: BaseDataModel) {
        dataModel = savedDataModel as BookingsListModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Bind the layout views; a missing required view aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_review_flow, null, false)
        var missingId = R.id.content
        val content = ViewFinder.findChildViewById(view, R.id.content) as FrameLayout?
        if (content != null) {
            missingId = R.id.upperBar
            val upperBar = ViewFinder.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            if (upperBar != null) {
                missingId = R.id.wlbNext
                val lowerBar = ViewFinder.findChildViewById(view, R.id.wlbNext) as WebelLowerBar?
                if (lowerBar != null) {
                    binding = TextStyler(view as ConstraintLayout, content, upperBar, lowerBar, 12)
                    setContentView(binding.root)

                    // contractId and ratingId are read as serializable String extras and may be
                    // null; rate defaults to 0 when absent.
                    dataModel.contractId = UiUtils.getSerializableExtraSafe(intent, "contractId", String::class.java)
                    dataModel.ratingId = UiUtils.getSerializableExtraSafe(intent, "ratingId", String::class.java)
                    dataModel.rate = intent.getIntExtra("rate", 0)

                    (binding.upperBar as WebelUpperBar).setOnBackClickListener(ReviewFlowAction(this, 3))

                    InAppReviewHelper.instance.setup(this@ReviewFlowActivity)

                    // Fast path: rating data passed in, with a categoryId that CategorySingleton
                    // can resolve, shows the rating step with no loading. If either is missing,
                    // control falls through to the loading path below.
                    UiUtils.getSerializableExtraSafe(intent, "notExistRatingData", NotExistRatingData::class.java)?.let { tempData ->
                        CategorySingleton.searchCategoryFromId(tempData.categoryId)?.let { cat ->
                            dataModel.apply {
                                ratingData = tempData
                                category = cat
                                review.contractId = tempData.contractId
                            }
                            showRateUser()
                            return
                        }
                    }
                    setLoadingOnUi(true, FillMode.NORMAL_FILL)
                    launchCoroutine { loadReviewCoroutine() }
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Unlike finishWithResult, this leaves without setting RESULT_OK.
     */
    fun exitFlow() {
        if (isTopActivity(this@ReviewFlowActivity)) {
            ActivityNavigator(context = this@ReviewFlowActivity, finishCaller = true).homeIntent()
        } else finish()
    }

    /**
     * Does nothing while a dialog is showing. Otherwise the cases are checked in order: more than
     * one back-stack entry pops a step and resets the button text to next; a top activity goes
     * home; an empty back stack exits the flow; exactly one entry asks for confirmation. Example:
     * one entry with another activity beneath gives the dialog.
     */
    override fun exitActivity() {
        if (!hasDialog()) {
            when {
                supportFragmentManager.backStackEntryCount > 1 -> {
                    (binding.lowerBar as WebelLowerBar).setButtonText(
                        StringManagerProvider.getStringManager().getText(R.string.next)
                    )
                    supportFragmentManager.popBackStack()
                }
                isTopActivity(this@ReviewFlowActivity) -> {
                    ActivityNavigator(
                        context = this@ReviewFlowActivity,
                        finishCaller = true
                    ).homeIntent()
                }
                supportFragmentManager.backStackEntryCount < 1 -> exitFlow()
                else -> {
                    AlertDialogBuilder(this@ReviewFlowActivity).apply {

                        setTitle(R.string.leave_without_rating_dialog_title)
                        val stringManager = StringManagerProvider.getStringManager()
                        setMessage(
                            stringManager.formatTemplate(
                                stringManager.getText(R.string.leave_without_rating_dialog_text_client),
                                StringManagerVariables(
                                    userName = dataModel.ratingData!!.reviewed.name.name
                                )
                            )
                        )

                        // Exit runs ReviewFlowAction with index 5, while rate_service is given no
                        // click action of this class.
                        setNegativeButton(R.string.exit, onClick = ReviewFlowAction(this@ReviewFlowActivity, 5))
                        setNegativeStyle(ButtonStyle.GREY_STROKE)

                        setPositiveButton(R.string.rate_service, null)
                        setPositiveStyle(ButtonStyle.NORMAL)

                        show(null)
                    }
                }
            }
        }
    }

    /**
     * Shows the rating step. ratingData must be set first, because both bindUiState and the title
     * read its reviewed name with !!.
     */
    fun showRateUser() {

        bindUiState()

        val stringManager = StringManagerProvider.getStringManager()
        (binding.upperBar as WebelUpperBar).setTitleText(
            stringManager.formatTemplate(
                stringManager.getText(R.string.rate_user),
                StringManagerVariables(
                    userName = dataModel.ratingData!!.reviewed.name.name
                )
            )
        )

        (binding.lowerBar as WebelLowerBar).setOnButtonClickListener(ReviewFlowAction(this@ReviewFlowActivity, 2))
    }

    /**
     * On a top activity this goes home and finishes instead of returning a result; otherwise it
     * reports RESULT_OK to the caller and finishes.
     */
    fun finishWithResult() {
        if (isTopActivity(this@ReviewFlowActivity)) {
            ActivityNavigator(
                context = this@ReviewFlowActivity,
                finishCaller = true
            ).homeIntent()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }


    /**
     * Copies the name, claim flags and rate from the model into serviceRating. A missing canClaim
     * counts as disabled, and a null rate leaves the fragment's current rate unchanged.
     */
    fun bindUiState() {
        val title = dataModel.ratingData!!.reviewed.name.name
        val claimEnabled = dataModel.ratingData!!.additional.canClaim?.enabled ?: false
        val claimAllowed = dataModel.ratingData!!.iAmClient(this@ReviewFlowActivity)
        val rating = dataModel.rate
        serviceRating.apply {
            userName = title
            this.claimEnabled = claimEnabled
            this.claimAllowed = claimAllowed
            if (rating != null) {
                this.rate = rating
            }
        }
        // The first call adds the fragment and disables the lower button until an isButtonEnable
        // event turns it on. Later calls only refresh claim visibility on the fragment already
        // shown.
        if (!supportFragmentManager.fragments.contains(serviceRating)) {
            ProfileRepository.addFragment(this,
                serviceRating,
                false
            )
            (binding.lowerBar as WebelLowerBar).setButtonEnable(false)
        } else {
            serviceRating.updateClaimVisibility()
        }
    }
}
