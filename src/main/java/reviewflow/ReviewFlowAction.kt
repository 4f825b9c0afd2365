/*
 * Performs one follow-up action on the review flow activity, chosen by an integer kind. Because
 * invoke calls perform, it can be passed wherever a no-argument function is expected. Kinds 0 and
 * 4 finish with a result, kind 1 also bumps the rating dialog count, and kind 3 acts as a back
 * press. Any other kind except 2 exits the flow. Kind 2 advances the review steps: it finds the
 * visible fragment, copies its input into dataModel.review and shows the next step. The private
 * comment step ends by serializing the review and starting submitReviewCoroutine.
 */
package reviewflow

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.firebase.crashlytics.FirebaseCrashlytics as CrashReporter
import es.zalvivo.webel.R
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import es.zalvivo.webel.models.internal.reviews.Comment
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.analytics.AppLogger as EventLogger
import navigation.showFragment
import support.CrashlyticsHelper as ReportUtils
import app.review.ui.DetailedEvaluationFragment
import app.review.ui.PrivateCommentFragment
import app.review.ui.PublicReviewFragment
import app.review.ui.ServiceRatingFragment
import tracking.AnalyticsTracker
import es.zalvivo.webel.components.WebelRatingStars
import app.model.AppPreferences
import app.model.parseJsonOrEmpty

class ReviewFlowAction(val activity:ReviewFlowActivity, val kind:Int):() -> Unit { override fun invoke() { perform() }
    fun perform() {

        when (kind) {
            0 -> { // after the in-app review
                activity.finishWithResult()
            }
            1 -> { // after the rating dialog
                // The count rises before finishing, so the below-one check on this count in
                // ReviewFlowResultHandler fails on later five-star reviews.
                AppPreferences.incrementGoogleMapsReviewDialogCount(activity)
                activity.finishWithResult()
            }
            2 -> { // next step, depending on the visible fragment

                var fragmentReview: Fragment? = null

                // Takes the first visible fragment in the manager's order. If none is visible, no
                // branch below matches and nothing happens.
                for (fragment in activity.supportFragmentManager.fragments){
                    if (fragment.isVisible) {
                        fragmentReview = fragment
                        break
                    }
                }

                when (fragmentReview){
                    is ServiceRatingFragment->{

                        (fragmentReview.binding?.ivProfImage as WebelRatingStars?)?.rate?.let {

                            activity.dataModel.review.rates.main = it.toFloat()

                            // The detailed step enables the materials rate only for categories
                            // where isCategoryTable is set.
                            activity.detailedEvaluation.materialsEnabled = activity.dataModel.category.isCategoryTable
                            activity.showFragment(activity.detailedEvaluation, true)

                            } ?: run {
                            AnalyticsTracker.getInstance()
                            CrashReporter.getInstance().log(EventLogger.buildDiagnosticsString(activity, null))
                            val crashReporter = CrashReporter.getInstance()
                            ReportUtils.recordFailure(
                                "NullReviewGetData",
                                ReportUtils.withUserKeys(UserSingleton, crashReporter, "NullReviewGetData", "NullReviewGetData")
                            )
                        }

                    }
                    is DetailedEvaluationFragment->{
                            // Detailed rates are copied only when detailedRatesEmpty is false. In
                            // both cases the flow moves on to the public review step.
                            fragmentReview.rates.takeIf { !it.detailedRatesEmpty() }?.let {
                                activity.apply {
                                    dataModel.review.rates.apply {
                                        comfort = it.comfort
                                        communication = it.communication
                                        kindness = it.kindness
                                        materials = it.materials
                                        professionality = it.professionality
                                        quality = it.quality
                                        timeBooked = it.timeBooked
                                        timeliness = it.timeliness
                                    }
                                }
                            }
                        activity.showFragment(activity.publicReview, true)
                        }
                    is PrivateCommentFragment->{
                            val privateMessage = fragmentReview._binding?.let {
                                // Blank text maps to null, so input that is only whitespace leaves
                                // any stored private comment as it was.
                                it.tiedDescription.text.toString().ifBlank { null }
                            }

                            privateMessage?.let {

                                // A Comment is created only once there is text to store in it.
                                if (activity.dataModel.review.comment == null) activity.dataModel.review.comment =
                                    Comment()

                                activity.dataModel.review.comment?.private = it

                            }

                            // Loading starts before the request. handleRatingSent stops it only
                            // when the post returns no data.
                            activity.setLoading(true, activity.binding.lowerBar.button)

                            // The whole review is serialized with Gson, with its main rate,
                            // detailed rates and comments, then parsed back with parseJsonOrEmpty
                            // into the JsonObject that submitReviewCoroutine posts.
                            val jsonObject =
                                Gson().toJson(activity.dataModel.review).parseJsonOrEmpty()

                            activity.launchCoroutine { activity.submitReviewCoroutine(jsonObject) }
                        }
                    is PublicReviewFragment->{
                            val publicMessage = fragmentReview._binding?.let {
                                it.tiedDescription.text.toString().ifBlank { null }
                            }
                            publicMessage?.let {

                                if (activity.dataModel.review.comment == null) activity.dataModel.review.comment =
                                    Comment()

                                activity.dataModel.review.comment?.public = it

                            }

                            // The reviewed user's image and name are handed to the private comment
                            // step before it is shown.
                            val image = activity.dataModel.ratingData.reviewed.image.m
                            val name = activity.dataModel.ratingData.reviewed.name.name

                            activity.privateComment.apply {
                                imageUrl = image
                                descriptionText = name
                            }

                            //show the private comment step and change the button text to finish
                            activity.showFragment(activity.privateComment, true)

                            activity.binding.lowerBar.setButtonText(
                                TemplateFormatter.getInstance().getText(R.string.finish)
                            )
                        }
                }
            }
            3 -> {
                activity.onBackPressedDispatcher.onBackPressed()
            }
            4 -> {
                activity.finishWithResult()
            }
            else -> {
                // Negative kinds and kinds of 5 and above all end up here.
                activity.exitFlow()
            }
        }
    }
}
