/*
 * Shows a rating's details as a stack of cards: reviewer, main rate, detailed rates, and public
 * and private comments. setRating first shows placeholder cards, then either binds the given
 * ExistRatingData at once or starts LoadRatingLambda, whose result later sets model.data and calls
 * bindCards. Each add*Section method appends to cardViews, and super.bindCards is called once the
 * list is built. The model property must be initialised before any non-placeholder section runs or
 * setRating is given data.
 */
package app.ratings.details

import app.ui2.RatingEvaluationView
import app.ui2.RatingInfoView
import app.ui2.RatingDetailsView as RatingMainRateView
import app.ui2.RatingPrivateCommentView
import app.ui2.RatingPublicReviewView
import app.model.ActivityNavigator
import app.model.isTopActivity
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import app.util.StringManagerProvider
import app.util.AppUtils.launchEmptyIntent
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.reviews.ExistRatingData
import java.lang.ref.WeakReference

class RatingDetailsView : ScreenController() {
    lateinit var model: RatingDetailsModel
    var contextRef: WeakReference<*>? = null
    override fun getActivityRef() = contextRef

    override fun bindCards() {
        setTitle(StringManagerProvider.getInstance().getString(R.string.rating_details))
        setActionIcon(R.drawable.ic_info)
        // The placeholder cards are cleared first; every section appends to cardViews, so skipping
        // this would leave them beside the real cards.
        clearCards()
        setContentBackground(isWhite = true)
        addReviewerSection(isPlaceholder = false)
        addMainRateSection(isPlaceholder = false)
        addRatesSection(isPlaceholder = false)
        addPublicCommentSection(isPlaceholder = false)
        addPrivateCommentSection(isPlaceholder = false)
        super.bindCards()
    }

    override fun bindData(model: BaseDataModel) {
        this.model = model as RatingDetailsModel
    }

    fun addReviewerSection(isPlaceholder: Boolean) {
        val context = getContext2() ?: return
        // The cast throws if the context is not a BaseListActivity.
        val section = RatingInfoView(context as BaseListActivity)
        cardViews += section
        // Unlike the other sections, the reviewer card is added before the placeholder check, so
        // it appears in both passes.
        if (isPlaceholder) return
        val name = model.data.reviewer.name.name
        val image = model.data.reviewer.image
        val date = model.data.createdAt
        val rate = model.data.rates.`final`
        section.bindModel(name, image, date, rate)
    }

    fun addMainRateSection(isPlaceholder: Boolean) {
        val context = getContext2() ?: return
        val section = RatingMainRateView(context as BaseListActivity)
        if (isPlaceholder) {
            cardViews += section
            return
        }
        // With no main rate the method returns before appending, so that card is left out; with
        // main = null, at most four cards are shown.
        val mainRate = model.data.rates.main?.toFloat() ?: return
        cardViews += section
        section.setData(mainRate)
    }

    fun addRatesSection(isPlaceholder: Boolean) {
        val context = getContext2() ?: return
        val section = RatingEvaluationView(context as BaseListActivity)
        if (isPlaceholder) {
            cardViews += section
            return
        }
        // The evaluation card is skipped when detailedRatesEmpty reports no detailed rates.
        if (model.data.rates.detailedRatesEmpty()) return
        cardViews += section
        section.setData(model.data.rates)
    }

    fun addPrivateCommentSection(isPlaceholder: Boolean) {
        val context = getContext2() ?: return
        val section = RatingPrivateCommentView(context as BaseListActivity)
        if (isPlaceholder) {
            cardViews += section
            return
        }
        val text = model.data.comment?.`private` ?: return
        cardViews += section
        section.setData(text)
    }

    fun addPublicCommentSection(isPlaceholder: Boolean) {
        val context = getContext2() ?: return
        val section = RatingPublicReviewView(context as BaseListActivity)
        if (isPlaceholder) {
            cardViews += section
            return
        }
        val text = model.data.comment?.`public` ?: return
        cardViews += section
        section.setData(text)
    }

    override fun register() {
        // Authenticated users stay on the screen; otherwise a top activity is sent to the home
        // screen with the caller finished, and any other case gets launchEmptyIntent.
        if (isAuthenticated()) return
        val activity = activity
        if (activity != null && activity.isTopActivity()) {
            this.activity?.let { ActivityNavigator(it, finishCaller = true).homeIntent() }
        } else {
            launchEmptyIntent(this)
        }
    }

    /** Closes the rating screen. */
    fun close() {
        activity?.finish()
    }

    fun setRating(ratingId: String?, inputData: ExistRatingData?) {
        // Placeholder cards are shown until the rating data is bound
        clearCards()
        addReviewerSection(isPlaceholder = true)
        addMainRateSection(isPlaceholder = true)
        addRatesSection(isPlaceholder = true)
        addPrivateCommentSection(isPlaceholder = true)
        addPublicCommentSection(isPlaceholder = true)
        super.bindCards()
        // Passed-in data skips the load; model.data is assigned directly, which needs model
        // already initialised.
        if (inputData != null) {
            model.data= inputData
            bindCards()
        } else {
            // A null id is passed on as an empty string rather than stopping the load.
            val finalInputData = ratingId ?: ""
            // Without a context no load starts and the placeholders stay.
            getContext2()?.let {
                launchCoroutine(LoadRatingLambda(it, finalInputData, this@RatingDetailsView))
            }
        }
    }
}
