/*
 * Shows the detail of one listing and lets the professional share it. The presenter is built
 * during construction with a WeakReference back to this activity, its own ListingDetailsModel and
 * three result launchers. setupPresenter asks it to load the listing named by the "listingId"
 * extra. onLayoutReady logs an analytics event and starts a ListingDetailsLoader with share text
 * built from the presenter's model. The bottom action opens the listing summary through launcher
 * B. The activity keeps a second ListingDetailsModel for saving and restoring state, apart from
 * the one the presenter reads.
 */
package es.zalvivo.webel.domain.professionals.listing.listingDetails

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.ui.screen.ScreenController as BasePresenter
import androidx.activity.ComponentActivity
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import app.ui.helpers.BaseListActivity
import app.listing4.ListingDetailPresenter
import app.listing4.ListingDetailsLoader
import listing.ListingDetailsModel
import app.listing4.ListingResultHandler
import app.model.ActivityNavigator
import navigation.isReferralHidden
import es.zalvivo.webel.core.manager.StringManager as TemplateFormatter
import app.util.AppUtils
import java.lang.ref.WeakReference

class ListingDetailsActivity : BaseListActivity() {

    @JvmField
    val presenter = ListingDetailPresenter().apply {
        activityRef = WeakReference(this@ListingDetailsActivity)
        model = ListingDetailsModel()
        // Each launcher is registered while the presenter is built, during activity construction;
        // if getActivity() is not a ComponentActivity the cast yields null and the launcher stays null.
        pendingLoadA = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ListingResultHandler(this, 0))
        // The handler index tells the presenter which launcher returned; this launcher B is the
        // one used by onBottomActionClick.
        pendingLoadB = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ListingResultHandler(this, 1))
        pendingLoadC = (getActivity() as ComponentActivity?)?.registerForActivityResult(StartActivityForResult(), ListingResultHandler(this, 2))
    }
    /**
     * This is the instance the base class saves and restores. A restore replaces only this field,
     * not the presenter's model.
     */
    var model = ListingDetailsModel()

    override fun onLayoutReady() {
        AppUtils.showMessage(presenter = presenter)

        // Nothing is logged or loaded when the presenter has no context.
        this.presenter.getContext()?.let { ctx ->
            val analytics = AppLogger.instance
            analytics.logFirebaseEvent(AnalyticsEvent.SHARE_LISTING_PROFESSIONAL_LISTING)
            val requestMap = hashMapOf<String, String>()
            // The listing id is read from the presenter's model at the moment this runs, and it is
            // the only key in the request.
            requestMap["listingId"] = this.presenter.model.listing.listingId

            // The referral code is added to the share text when the user has one
            val shareText = if (!isReferralHidden(ctx) && UserSingleton.user.professional.referral?.code != null) {
                val formatter = TemplateFormatter.instance
                val variables = StringManagerVariables(
                    serviceName = this.presenter.model.listing.name.getName(),
                    userProfessionalName = this.presenter.model.professional.name.getName(),
                    referralCode = UserSingleton.user.professional.referral?.code
                )
                formatter.replaceVariables(formatter.getString(R.string.look_my_profile_hire_through_webel_referral_code), variables)
            } else {
                val formatter = TemplateFormatter.instance
                val variables = StringManagerVariables(
                    serviceName = this.presenter.model.listing.name.getName(),
                    userProfessionalName = this.presenter.model.professional.name.getName()
                )
                formatter.replaceVariables(formatter.getString(R.string.look_my_profile_hire_through_webel), variables)
            }

            // The loader gets the request map and the prepared share text, with no continuation.
            this.presenter.launchCoroutine(
                ListingDetailsLoader(
                    appContext = ctx,
                    model = requestMap,
                    presenter = this.presenter,
                    shareText = shareText,
                    continuation = null
                )
            )
        }
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as ListingDetailsModel
    }

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun getPresenter(): BasePresenter = presenter

    override fun setupPresenter() {
        // A missing extras bundle or missing key gives an empty string rather than null.
        this.presenter.loadListing(
            this.intent.extras?.getString("listingId") ?: ""
        )
    }

    override fun onBottomActionClick() {
        // Navigation runs only when the presenter has a context. The result returns through
        // pendingLoadB, which is null if registration produced no launcher.
        this.presenter?.getContext()?.let { ctx ->
            ActivityNavigator(
                context = ctx,
                launcher = this.presenter.pendingLoadB
            ).summaryListingIntent(listingId = this.presenter.model.listing.listingId)
        }
    }


}
