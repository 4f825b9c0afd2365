/*
 * Binds a fetched profile result to the profile screen and must run on the main thread, which
 * LoadProfileCoroutine ensures by switching to the main dispatcher. On success the user is stored
 * in the activity's data model, then the header, ratings section and edit icon are filled from it.
 * Their clicks are routed to this package's action classes: ProfileActionLambda types 1 to 3 and
 * the review and rating navigation actions. When the result has no user, showRequestError receives
 * the response and ProfileActionLambda type 0 as its accept action.
 */
package app.profile

import androidx.core.view.isVisible
import app.badges.ApiResult
import api.ErrorDialogs.showRequestError
import app.model.getThemeColor100
import app.util.StringManagerProvider.getStringManager
import helpers.PreferencesHelper.setLocalizedText
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity
import es.zalvivo.webel.models.internal.SimpleClient

class BindProfileCoroutine(
    private val activity: MyProfileActivity,
    private val profileResult: ApiResult
) {
    fun bind() {
        // Loading is cleared before the branch, so it ends on both the success and the error path.
        activity.setLoadingOnUi(false)
        // Null data takes the error branch; non-null data of any type other than SimpleClient
        // makes this cast throw.
        val user = profileResult.data as SimpleClient?
        if (user != null) {
            activity.dataModel.user = user
            setLocalizedText(
                getStringManager(),
                R.string.professionals_name,
                StringManager.StringManagerVariables(
                    professionalName = activity.dataModel.user.name.name
                ),
                activity.binding.cancelText
            )
            // A description that is empty or only whitespace falls back to a Spanish greeting that
            // ends with the user's name.
            val profileDescription =
                if (activity.dataModel.user.description.isBlank())
                    "Hola, me llamo ${activity.dataModel.user.name.name}"
                else
                    activity.dataModel.user.description
            // The rating count is converted to Int and, like the final rating, is null when the
            // user has no ratings summary.
            activity.binding.guideBottom.bind(
                activity.dataModel.user.imageSet,
                activity.dataModel.user.name.name,
                activity.dataModel.user.isVerified,
                false,
                profileDescription,
                null,
                activity.dataModel.user.ratings?.summary?.quantity?.toInt(),
                activity.dataModel.user.ratings?.summary?.final,
                null,
                activity.dataModel.user.statistics.services,
                null,
                null
            )

            // These three listeners use ProfileActionLambda type 1 to scroll to ratings, type 2
            // for the verified dialog, and type 3 for the top-professional dialog, which is
            // reached through its else branch.
            activity.binding.guideBottom.setOnRatingsClickListener(
                ProfileActionLambda(
                    activity = activity,
                    type = 1
                )
            )
            activity.binding.guideBottom.setOnVerifiedClickListener(
                ProfileActionLambda(
                    activity = activity,
                    type = 2
                )
            )

            activity.binding.guideBottom.setOnTopClickListener(
                ProfileActionLambda(
                    activity = activity,
                    type = 3
                )
            )

            val ratings = activity.dataModel.user.ratings
            // Ratings present swap the placeholder for the rating view; load more is enabled only
            // when loadMore exists and its flag is true.
            ratings?.let { ratings ->
                activity.binding.wvRating.showView()
                activity.binding.wervNoValoration.hideView()
                activity.binding.wvRating.setRatings(
                    ratings.summary,
                    ratings.detail,
                    ratings.loadMore?.enabled == true
                )
                activity.binding.wvRating.render()

                activity.binding.wvRating.setOnSeeAllClickListener(OpenProfileReviewAction(activity))
                activity.binding.wvRating.setOnSeeDetailsClickListener(RatingReportAction(activity))
                activity.binding.wvRating.setOnRateServiceClickListener(ContractReportAction(activity))
            } ?: run {
                activity.binding.wvRating.hideView()
                activity.binding.wervNoValoration.showView()
            }

            // The edit icon shows only when the logged-in user's id equals the profile id being
            // displayed.
            activity.binding.ivEdit.isVisible =
                UserSingleton.user.id == activity.dataModel.userId
            activity.binding.ivEdit.setColorFilter(
                activity.getThemeColor100(),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
            activity.binding.ivEdit.setOnSafeClickListener(EditProfileClickListener(activity))
        } else {
            // Reached when data is null; accepting runs ProfileActionLambda type 0, which triggers
            // back navigation.
            showRequestError(
                activity,
                profileResult.response,
                onAcceptWithNoAction = ProfileActionLambda(activity = activity, type = 0)
            )
        }
    }
}
