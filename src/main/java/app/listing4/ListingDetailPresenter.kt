/*
 * Builds the card list for the detail screen of a professional's own listing. loadListing first
 * shows placeholder level, description and statistics cards, then starts a fetch coroutine.
 * bindData stores the fetched model, and bindCards rebuilds every card from it. The cards shown
 * depend on the listing status, whether the category is a table category, gallery images, ratings
 * and the reminder text. Each card is appended to the inherited cardViews in display order, and
 * super.bindCards publishes the list. Click handlers are callback objects told apart by a numeric
 * code.
 */
package app.listing4

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.ui2.HideListingView
import app.ui2.HourlyFormLayout
import app.ui2.ListingLevelView
import app.ui2.ProfessionalStatisticsView
import app.ui2.RememberCategoryView
import app.ui2.SuspendListingView
import app.ui2.UnHideListingView
import app.model.ActivityNavigator
import listing.ListingDetailsModel
import app.model.AppPreferences
import app.model.FieldMode
import app.model.UserStatus
import app.model.isTopActivity
import common.toFloatValue
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileImageDescription
import es.zalvivo.webel.components.WebelRating
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.professional.gallery.ProfessionalGalleryView
import app.ui.helpers.BaseListActivity
import app.ui.screen.ScreenController
import app.data.TextStyler
import app.badges.FormatFloat
import es.zalvivo.webel.core.manager.StringManager as StringResolver
import app.dimens.UiUtils
import app.util.AppUtils
import java.lang.ref.WeakReference
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent

class ListingDetailPresenter : ScreenController() {

    /**
     * Lateinit and set only by bindData. Reading it earlier, in bindCards, a non-placeholder row
     * or trackVisibilityClick, throws UninitializedPropertyAccessException.
     */
    internal lateinit var model: ListingDetailsModel
    /**
     * Returned by getActivityRef. The weak reference does not by itself keep the activity from
     * being garbage collected.
     */
    @JvmField
    var activityRef: WeakReference<*>? = null
    var pendingLoadA: ActivityResultLauncher<Intent>? = null
    var pendingLoadB: ActivityResultLauncher<Intent>? = null
    var pendingLoadC: ActivityResultLauncher<Intent>? = null

    /**
     * The rows are built with loadingBackground = true, so they never read the model, which may
     * not be set yet. With no context, no card is added and no fetch is started.
     */
    fun loadListing(listingId: String) {
        clearCards()
        addLevelRow(true)
        addDescriptionRow(true)
        addStatisticsRow(true)
        // Calls the parent bindCards directly, because this class's override reads the model and
        // would fail before bindData has run.
        super.bindCards()

        getContext2()?.let { ctx ->
            launchCoroutine(ListingFetchCoroutine(ctx, listingId, this, null))
        }
    }

    /**
     * Does nothing without a context. Otherwise it opens a cancellable confirmation dialog whose
     * result goes to ListingVisibilityCallback with code 3.
     */
    fun showPublishDialog() {
        val ctx = getContext2() ?: return
        AppUtils.showAlertDialog(
            ctx,
            R.string.publish_listing,
            R.string.wish_republish_listing,
            R.string.publish,
            R.string.cancel,
            R.color.professional_100,
            R.color.text,
            true,
            ListingVisibilityCallback(this, 3)
        )
    }

    /**
     * Only the "closeDialog" tag triggers anything, and the event object is ignored. Any other
     * tag, including null, does nothing.
     */
    override fun onEvent(event: Any?, tag: String?) = when (tag) {
        "closeDialog" -> { this.register() }
        else -> {}
    }

    /**
     * If this activity is on top of its task, it opens the home screen in a new task. Otherwise,
     * including when there is no activity, it falls back to launchEmptyIntent.
     */
    override fun register() {
        val activity = getActivity()
        if (activity != null && activity.isTopActivity()) {
            getActivity()?.let {
                ActivityNavigator(it, newTask = true).homeIntent()
            }
        } else {
            AppUtils.launchEmptyIntent(this)
        }
    }

    override fun getActivityRef(): WeakReference<*>? = activityRef

    /**
     * Rebuilds the full screen. The order of the blocks below is the order of the cards on screen.
     */
    override fun bindCards() {
        setTitle(model.category.name)
        showShareButton()
        setActionIcon(null)
        // Clearing first removes the placeholder cards added by loadListing, so rows are not
        // duplicated.
        clearCards()
        addLevelRow(false)

        // HIDDEN LISTING
        getContext2()?.let { ctx ->
            if (model.listing.status == UserStatus.HIDDEN) {
                // Only HIDDEN listings get the unhide card. The cast throws ClassCastException
                // unless the context is a BaseListActivity, and every card below relies on the
                // same cast.
                val unHideListingView = UnHideListingView(ctx as BaseListActivity)
                cardViews.add(unHideListingView)
                unHideListingView.setOnUnHideClickListener(VerifyPhoneLambda(this, ctx))
            }
        }

        // SUSPENDED LISTING
        getContext2()?.let { ctx ->
            if (model.listing.status == UserStatus.SUSPENDED) {
                // Only SUSPENDED listings get this card. Its button asks for a review through
                // ShowSuspendedListingsLambda.
                val suspended = SuspendListingView(ctx as BaseListActivity)
                cardViews.add(suspended)
                suspended.setOnRequestReviewClickListener(ShowSuspendedListingsLambda(ctx))
            }
        }

        addDescriptionRow(false)

        // PRICE
        getContext2()?.let { ctx ->
            if (!model.category.isCategoryTable()) {
                // The hourly price card is shown only for non-table categories. Table categories
                // get the main form further down instead, so a listing never shows both.
                val priceView = HourlyFormLayout(ctx as BaseListActivity)
                cardViews.add(priceView)
                // A missing hourly price is shown as 0 rather than skipping the card.
                val price = model.listing.form.hourlyMain ?: 0
                val recurrentPrice = model.listing.form.getDiscountPrice()

                // Formats the cost_hourly string with the amount and the generic currency, then
                // styles the price_hour_symbol part of the text in RobotoRegular18Text.
                fun stylePrice(target: TextView, amount: Int) = TextStyler(
                    priceView.context,
                    target,
                    StringResolver.getInstance().let { strings ->
                        strings.format(
                            strings.getString(R.string.cost_hourly),
                            StringManagerVariables(
                                hourlyCost = FormatFloat(
                                    toFloatValue(amount),
                                    StringResolver.getInstance().getString(R.string.webel_generic_currency)
                                )
                            )
                        )
                    }
                ).run {
                    styleText(R.string.price_hour_symbol, R.style.RobotoRegular18Text)
                    build()
                }

                // The second line shows the discount price when one exists. Otherwise it repeats
                // the hourly price, so both text views are always filled.
                stylePrice(priceView.binding.txtPrice, price)
                // Fall back to the hourly price when there is no discount price to show
                recurrentPrice?.let { stylePrice(priceView.binding.txtRecurrentPrice, it.toInt()) }
                    ?: stylePrice(priceView.binding.txtRecurrentPrice, price)
            }
        }

        // GALLERY PROFESSIONAL
        getContext2()?.let { ctx ->
            val gallery = model.listing.form.getImagesFromGallery()
            // The gallery card appears only if the form has at least one image. The name shown
            // comes from the signed-in user, not from the model.
            if (gallery.isEmpty().not()) {
                val galleryView = ProfessionalGalleryView(ctx as BaseListActivity)
                cardViews.add(galleryView)
                galleryView.setProfessionalGallery(
                    UserSingleton.user.professional.name.getShortName(),
                    gallery
                )
            }
        }

        // MAIN FORM
        getContext2()?.let { ctx ->
            if (model.category.isCategoryTable()) {
                // The form is bound read-only. The casts require both lists to be ArrayList
                // instances at runtime and throw otherwise.
                val formView = MainForm(ctx as BaseListActivity)
                cardViews.add(formView)
                formView.titleVisible = true
                formView.bindForm(
                    FieldMode.READABLE,
                    model.listingDetails.mainTable as ArrayList<Any>,
                    model.listing.form.mainProfessionalQuestion as ArrayList<Any>,
                    null,
                    null
                )
                (formView.binding.containerLayout as ConstraintLayout).setPadding(
                    0, UiUtils.dpToPx(32),
                    0, UiUtils.dpToPx(16)
                )
                // Expanding a parent row reports to ListingVisibilityCallback with code 1.
                formView.setOnParentExpandListener(ListingVisibilityCallback(this, 1))
            }
        }

        // INFO
        getContext2()?.let { ctx ->
            val infoView = WebelInfo(ctx as BaseListActivity)
            // The info card is added whenever a context exists, with no condition on the model.
            cardViews.add(infoView)
            infoView.bindQuestions(model.listingDetails.info, model.listing.form.infoProfessionalQuestion)
        }

        // STATISTICS
        addStatisticsRow(false)

        // RATINGS
        getActivity()?.let { activity ->
            model.listing.ratings?.let { ratings ->
                val listActivity = activity as BaseListActivity
                // This card needs both an activity and non-null ratings. Unlike the other cards,
                // it casts getActivity() rather than the context.
                val ratingsView = WebelRating(listActivity)
                cardViews.add(ratingsView)
                // A null loadMore counts as disabled, because only an explicit true enables
                // loading more ratings.
                ratingsView.setRatings(
                    ratings.summary,
                    ratings.detail,
                    model.listing.ratings?.loadMore?.enabled == true
                )
                ratingsView.render()
                // The see-all, see-details and rate-service buttons each get their own lambda,
                // built around the same list activity.
                ratingsView.setOnSeeAllClickListener(OpenListingLambda(listActivity, this))
                ratingsView.setOnSeeDetailsClickListener(OpenRatingLambda(listActivity))
                ratingsView.setOnRateServiceClickListener(OpenContractLambda(listActivity, this))
            }
        }

        // REMEMBER CATEGORY
        getContext2()?.let { ctx ->
            if (model.category.rememberTextProfessional.isBlank().not()) {
                // The reminder card appears only if the professional reminder text has at least
                // one non-whitespace character.
                val rememberView = RememberCategoryView(ctx as BaseListActivity)
                cardViews.add(rememberView)
                rememberView.setRememberCategoryText(model.category.rememberTextProfessional)

            }
        }

        // HIDE LISTING
        getContext2()?.let { ctx ->
            if (model.listing.status == UserStatus.ENABLED) {
                // Only ENABLED listings can be hidden. The click goes to ListingActionCallback
                // with code 3.
                val hideListingView = HideListingView(ctx as BaseListActivity)
                cardViews.add(hideListingView)
                hideListingView.setOnHideClickListener(
                    ListingActionCallback(
                        this,
                        3
                    )
                )
            }
        }

        // Publishes the rebuilt card list once all optional cards have been added.
        super.bindCards()
    }

    /**
     * Only stores the model and does not rebuild the cards itself, so bindCards must run
     * afterwards to show the data.
     */
    override fun bindData(model: BaseDataModel) {
        // Throws if the model passed in is not a ListingDetailsModel.
        this.model = model as ListingDetailsModel

    }

    /**
     * In placeholder mode the empty view is added and the method returns before reading the model.
     * Otherwise the level is bound and clicks go to code 4.
     */
    fun addLevelRow(loadingBackground: Boolean) {
        val ctx = getContext2() ?: return
        val listingLevelView = ListingLevelView(ctx as BaseListActivity)
        cardViews.add(listingLevelView)
        if (loadingBackground) return
        listingLevelView.setLevel(model.listing.level)
        listingLevelView.setOnLevelClickListener(ListingActionCallback(
            this,
            4
        ))
    }

    /**
     * Placeholder mode adds an unbound statistics view. In normal mode, a non-client user with
     * empty statistics gets no card at all, while a client user always gets one.
     */
    fun addStatisticsRow(loadingBackground: Boolean) {
        val ctx = getContext2() ?: return

        if (loadingBackground) {
            cardViews.add(ProfessionalStatisticsView(ctx as BaseListActivity))
            return
        }
        if (!AppPreferences.isClientUser(ctx) && model.listing.statistics.isStatisticsEmpty()) {
            return
        }

        val professionalStatisticsView = ProfessionalStatisticsView(ctx as BaseListActivity)
        cardViews.add(professionalStatisticsView)

        // STATISTICS
        val statistics = model.listing.statistics.toProfessionalStatistics()

        professionalStatisticsView.bindStatistics(
            statistics,
            UserSingleton.user.professional.name.getShortName(),
            UserSingleton.user.professional.imageSet.m
        )
    }

    /**
     * Placeholder mode adds the empty view only. Normal mode fills it from the signed-in user's
     * image and name and from the listing's statistics, description and ratings. A missing ratings
     * summary passes null for the count and the score.
     */
    fun addDescriptionRow(loadingBackground: Boolean) {
        val ctx = getContext2() ?: return
        val descriptionView = WebelProfileImageDescription(ctx as BaseListActivity)
        cardViews.add(descriptionView)
        if (loadingBackground) return
        descriptionView.bind(
            UserSingleton.user.professional.imageSet,
            UserSingleton.user.professional.name.getShortName(),
            model.listing.statistics.verified,
            model.listing.statistics.top,
            model.listing.description,
            model.category.name,
            model.listing.ratings?.summary?.quantity?.toInt(),
            model.listing.ratings?.summary?.final,
            model.listing.statistics.level?.value,
            model.listing.statistics.services?.listing,
            model.listing.statistics.services?.returned,
            model.listing.professionalType
        )
        // Clicks on ratings, verified, top and level report codes 5, 6, 7 and 8. This level click
        // is code 8, while the separate level row uses code 4.
        descriptionView.setOnRatingsClickListener(
            ListingActionCallback(
                this,
                5
            )
        )
        descriptionView.setOnVerifiedClickListener(
            ListingActionCallback(
                this,
                6
            )
        )
        descriptionView.setOnTopClickListener(ListingActionCallback(this, 7))
        descriptionView.setOnLevelClickListener(
            ListingActionCallback(
                this,
                8
            )
        )
    }

    /**
     * Holds an extension on this presenter, so the presenter's state is reached through the
     * receiver.
     */
    companion object {
        /**
         * Returns before logging if there is no activity. Otherwise it logs the visibility click
         * with the category id, then opens the level screen for this listing. It reads the model,
         * so bindData must already have run.
         */
        @JvmStatic
        fun ListingDetailPresenter.trackVisibilityClick() {
            val activity = getActivity() ?: return
            AppLogger.getInstance().logFirebaseEventWithParams(
                event = AnalyticsEvent.APP_LISTING_VISIBILITY_CLICK,
                params = hashMapOf<String, Any?>("category_id" to model.category.id)
            )
            // Navigation here does not ask for a new task, unlike the home navigation in register.
            ActivityNavigator(activity).listingLevelIntent(model.listing.listingId)
        }
    }
}
