/*
 * Routes a loaded rating result. A NotExistRatingData with a known category is stored in the data
 * model, and then either the flow restarts in the other user role or the rating step is shown. An
 * unknown category backs out of the screen. An ExistRatingData opens the rating viewer instead. A
 * null data only clears the loading state.
 */
package reviewflow

import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.domain.service.reviews.reviewFlow.ReviewFlowActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import es.zalvivo.webel.models.internal.reviews.NotExistRatingData
import es.zalvivo.webel.models.internal.reviews.RatingData
import app.badges.ApiResult
import app.model.AppPreferences
import app.model.TransitionType as ScrollDirection
import app.model.ActivityNavigator as SnackbarBuilder

//handles the rating data loaded for the review flow
 suspend fun ReviewFlowActivity.handleRatingData(result:ApiResult) {
        // Loading is cleared first, so it is also cleared when data is null or of neither type.
        setLoadingOnUi(false)

        result.data?.let { ratingData ->

        (ratingData as? NotExistRatingData)?.let {

            val correctCategory : Category? = CategorySingleton.searchCategoryFromId(it.categoryId)

            correctCategory?.also { category ->

                //save the rating data and its category in the dataModel
                it.also {
                    dataModel.ratingData = it
                    dataModel.category = category
                    dataModel.review.contractId = it.contractId
                }


                // If the user is the rating's client but the app is not in client mode, the
                // register source becomes Client and the flow restarts as a new task with the same
                // rating data. The next branch does the same for the professional while in client
                // mode.
                if(dataModel.ratingData.clientId == AppPreferences.getUserId(this) && !AppPreferences.isClientUser(this)){

                    AppPreferences.setRegisterSource(this, User.RegisterSource.Client)

                    SnackbarBuilder(this, finishCaller = true, transitionType = ScrollDirection.NONE, newTask = true)
                        .reviewFlowIntent(notExistRatingData = dataModel.ratingData)

                } else if (dataModel.ratingData.professionalId == AppPreferences.getUserId(this) && AppPreferences.isClientUser(this)){

                    AppPreferences.setRegisterSource(this, User.RegisterSource.Professional)

                    SnackbarBuilder(this, finishCaller = true, transitionType = ScrollDirection.NONE, newTask = true)
                        .reviewFlowIntent(notExistRatingData = dataModel.ratingData)

                } else {
                    // The user rates in the right role: the rating step shows, with its claim
                    // section.
                    showRateUser()
                }

            } ?: run {

                // Without a matching category the rating step cannot be built, so the screen acts
                // as a back press.
                onBackPressedDispatcher.onBackPressed()
            }

        }

        ?: (ratingData as? ExistRatingData)?.let {
            // Unlike the restart branches, this call does not pass finishCaller.
            SnackbarBuilder(this, transitionType = ScrollDirection.NONE, newTask = true).ratingViewerIntent(existRatingData = it)
        }
        }
    }
