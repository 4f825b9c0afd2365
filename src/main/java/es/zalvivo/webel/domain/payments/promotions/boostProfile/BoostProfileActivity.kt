/*
 * Builds a promotion screen whose header, icons and bold-styled texts depend on whether the
 * professional has completed contracts, then wires two share widgets to the companion helpers. The
 * first widget's buttons call onShareProfile, which builds a listing link only when exactly one
 * active listing exists and otherwise loads the profile. The second widget's buttons call
 * onShareListing, which opens a share dialog and then builds a link for the first active listing.
 * Both link paths go through loadWithListing, whose coroutine passes the built link to
 * shareListingReferral. That helper composes a message, with the referral code when one exists,
 * and shares it.
 */
package es.zalvivo.webel.domain.payments.promotions.boostProfile

import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.core.content.ContextCompat
import databinding.ActivityBoostProfileBinding
import ui.listing.ActionListener
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.listing.Listing
import app.model.ImageUtils.loadImageWithSize
import app.storage.ListingCache
import models.BoostProfileModel
import app.webel.util.ProfileRepository
import sharing.createListingDeepLink
import app.util.AppUtils.shareDeepLink
import app.data.TextStyler
import app.dimens.UiUtils
import app.dimens.showShareListingDialog

/**
 * Displays a screen with advantages to share referral code
 */
class BoostProfileActivity : BaseActivity<BoostProfileModel>() {
    /**
     * Screen state model; getBaseModel returns it and restoreBaseModel replaces it.
     */
    private var data = BoostProfileModel()

    private lateinit var binding: ActivityBoostProfileBinding
    /**
     * Assigned only inside onShareListing, so reading it before a share-listing click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareListingListener: ActionListener

    override fun getBaseModel(): BaseDataModel {
        return data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Get a reference to the layout components
        binding = ActivityBoostProfileBinding.inflate(layoutInflater)
        // The binding is assigned here, before every view access below, because it is lateinit.
        setContentView(binding.root)

        binding.upperBar.setOnSafeBackClickListener { finish() }

        // Header, icons and texts depend on whether the professional has completed contracts
        if (UserSingleton.user.professional.hasCompletedContracts) {
            // With completed contracts the static header image is shown and the animated header is
            // hidden; the else branch does the opposite.
            UiUtils.hideView(binding.lavHeader)
            UiUtils.showView(binding.ivHeader)

            binding.ivBoost1.loadImageWithSize(R.drawable.ic_boost_profile_1, R.drawable.ic_boost_profile_1)
            binding.ivBoost2.loadImageWithSize(R.drawable.ic_boost_profile_2, R.drawable.ic_boost_profile_2)
            binding.ivBoost3.loadImageWithSize(R.drawable.ic_boost_profile_3, R.drawable.ic_boost_profile_3)

            // Each TextStyler pairs a full string resource with its bold part and style, and the
            // chain ends with applyStyle.
            TextStyler(this, binding.txtBoost1, R.string.boost_profile_text_1)
                .setBoldText(R.string.boost_profile_text_1_bold, R.style.RobotoBold16Text)
                .applyStyle()
            TextStyler(this, binding.txtBoost2, R.string.boost_profile_text_2)
                .setBoldText(R.string.boost_profile_text_2_bold, R.style.RobotoBold16Text)
                .applyStyle()
            TextStyler(this, binding.txtBoost3, R.string.boost_profile_text_3)
                .setBoldText(R.string.boost_profile_text_3_bold, R.style.RobotoBold16Text)
                .applyStyle()
        } else {
            UiUtils.showView(binding.lavHeader)
            UiUtils.hideView(binding.ivHeader)
            // The animation resource and repeat count are set before playAnimation so the run uses
            // them.
            binding.lavHeader.setAnimation(R.raw.boost_profile_no_delivered)
            binding.lavHeader.repeatCount = 2
            binding.lavHeader.playAnimation()

            binding.ivBoost1.loadImageWithSize(
                R.drawable.ic_boost_profile_no_delivered_1,
                R.drawable.ic_boost_profile_no_delivered_1
            )
            binding.ivBoost2.loadImageWithSize(
                R.drawable.ic_boost_profile_no_delivered_2,
                R.drawable.ic_boost_profile_no_delivered_2
            )
            binding.ivBoost3.loadImageWithSize(
                R.drawable.ic_boost_profile_no_delivered_3,
                R.drawable.ic_boost_profile_no_delivered_3
            )

            TextStyler(this, binding.txtBoost1, R.string.boost_profile_text_1_no_delivered)
                .setBoldText(
                    R.string.boost_profile_text_1_no_delivered_bold,
                    R.style.RobotoBold16Text
                )
                .applyStyle()
            TextStyler(this, binding.txtBoost2, R.string.boost_profile_text_2_no_delivered)
                .setBoldText(
                    R.string.boost_profile_text_2_no_delivered_bold,
                    R.style.RobotoBold16Text
                )
                .applyStyle()
            TextStyler(this, binding.txtBoost3, R.string.boost_profile_text_3_no_delivered)
                .setBoldText(
                    R.string.boost_profile_text_3_no_delivered_bold,
                    R.style.RobotoBold16Text
                )
                .applyStyle()
        }

        // Share button listeners
        binding.wsrShare1.setOnQrButtonClickListener { onShareProfile(this) }
        // On the first widget, the QR button and the share button both lead to the profile-sharing
        // path.
        binding.wsrShare1.setOnShareButtonClickListener { onShareProfile(this) }

        // On the second widget, both buttons open the share-listing dialog path instead.
        binding.wsrShare2.setOnQrButtonClickListener { onShareListing(this) }
        binding.wsrShare2.setOnShareButtonClickListener { onShareListing(this) }

        // Referral code listeners
        binding.wsrShare1.setOnCodeObtainedListener { }
        binding.wsrShare2.setOnCodeObtainedListener { }

        // The advantage texts are styled the same in both contract branches, using the smaller
        // secondary bold style.
        TextStyler(this, binding.txtBoostAdvantage3, R.string.boost_profile_advantages_text_3)
            .setBoldText(
                R.string.boost_profile_advantages_text_3_bold,
                R.style.RobotoBold14SecondaryText
            )
            .applyStyle()
        TextStyler(this, binding.txtBoostAdvantage4, R.string.boost_profile_advantages_text_4)
            .setBoldText(
                R.string.boost_profile_advantages_text_4_bold,
                R.style.RobotoBold14SecondaryText
            )
            .applyStyle()

        // Set up icons in cards
        binding.ipHowWorks.icon.setImageResource(R.drawable.ic_italic_info_professional)
        binding.ipWinsWebel.icon.setImageResource(R.drawable.ic_webel_icon)
        StringManager.setTextRes(R.string.how_does_code_work, binding.ipHowWorks.text)
        StringManager.setTextRes(R.string.what_is_webels_gain, binding.ipWinsWebel.text)
        // SRC_IN replaces the image's colours with navy while keeping its alpha, so both card
        // images get the same tint.
        binding.ipHowWorks.image.setColorFilter(ContextCompat.getColor(this, R.color.navy), PorterDuff.Mode.SRC_IN)
        binding.ipWinsWebel.image.setColorFilter(ContextCompat.getColor(this, R.color.navy), PorterDuff.Mode.SRC_IN)

        UiUtils.setDefaultTouchListener(binding.ipHowWorks.clItem)
        UiUtils.setDefaultTouchListener(binding.ipWinsWebel.clItem)

        // Set up click listeners
        UiUtils.setOnSafeClickListener(binding.ipHowWorks.clItem) {
        }
        UiUtils.setOnSafeClickListener(binding.ipWinsWebel.clItem) {
        }
    }

    /**
     * Override needed for base template.
     * Restores the data model.
     * @param model an instance of [BaseDataModel].
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        // The model must be a BoostProfileModel; any other type makes this cast throw
        // ClassCastException.
        data = model as BoostProfileModel
    }

    /**
     * Shows loading and requests the share link of the given listing
     */
    fun loadWithListing(onLoaded: (String) -> Unit, listingId: String) {
        // Loading is shown before the coroutine starts, so it is visible while the link is being
        // built.
        setLoadingOnUi(true)
        // The link request parameters carry only the listingId key.
        val params = HashMap<String, String>()
        params["listingId"] = listingId

        launchCoroutine {
            // onLoaded runs inside the coroutine after createListingDeepLink returns, so callers
            // receive a finished link, not a pending one.
            onLoaded(createListingDeepLink(params))
        }
    }

    /**
     * The helpers are static and take the activity explicitly, so the click lambdas pass the
     * activity as the receiver.
     */
    companion object {
        // Constants
        const val DEFAULT_VALUE = 0

        /**
         * Shares listing deep link with referral code
         * @param context activity calling the method
         * @param listingId listing id
         * @param shareLink link shared along with the message
         */
        fun shareListingReferral(context: BoostProfileActivity, listingId: String, shareLink: String) {
            // If the listing is not cached, an empty Listing is used so the category lookup still
            // runs; when no category is found, serviceName falls back to an empty string.
            val listing = ListingCache.findById(context, listingId) ?: Listing()
            val category = CategorySingleton.searchCategoryFromId(listing.categoryId)

            // The code is null when either the referral or its code is null, and both cases choose
            // the message without a code.
            val referralCode = UserSingleton.user.professional.referral?.code
            // For example, with a referral code present, the first template gets three variables:
            // short name, service name and code. Without one, the second template gets only the
            // name and service.
            val message = when {
                referralCode != null -> {
                    val stringManager = StringManager.getInstance()
                    stringManager.replaceVariables(
                        stringManager.getString(R.string.look_my_profile_hire_through_webel_referral_code),
                        StringManager.StringManagerVariables(
                            userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                            serviceName = category?.name ?: "",
                            referralCode = referralCode
                        )
                    )
                }
                else -> {
                    val stringManager = StringManager.getInstance()
                    stringManager.replaceVariables(
                        stringManager.getString(R.string.look_my_profile_hire_through_webel),
                        StringManager.StringManagerVariables(
                            userProfessionalName = UserSingleton.user.professional.name.getShortName(),
                            serviceName = category?.name ?: ""
                        )
                    )
                }
            }

            // The link and message are shared together, with a null fourth argument and an empty
            // completion callback.
            shareDeepLink(context, shareLink, message, null) { }
        }

        /**
         * Shares the only active listing, otherwise loads the profile
         * @param context activity calling the method
         */
        fun onShareProfile(context: BoostProfileActivity) {
            // Tracking
            AppLogger.getInstance().logEvent(AnalyticsEvent.SHARE_LISTING_PROFESSIONAL_PROFILE_HEADER)
            // The analytics event is logged before the listing count is checked, so every click is
            // tracked whichever path follows.
            val activeListings = ListingCache.getActiveListings(context)

            // Exactly one active listing takes the link path. Zero listings, or two or more, fall
            // through to the profile load.
            if (activeListings.size == 1) {
                // Get listing id from list
                val listingId = ListingCache.getActiveListings(context).getOrNull(DEFAULT_VALUE)?.listingId

                // A null id leaves the click without any visible action.
                if (listingId != null) {
                    context.loadWithListing({ shareLink ->
                        shareListingReferral(context, listingId, shareLink)
                    }, listingId)
                }
            } else {
                // The profile is loaded with an empty callback, so nothing is shared on this path.
                ProfileRepository.loadProfile(context) {
                }
            }
        }

        /**
         * Shows the share listing dialog and loads the first active listing
         * @param context activity calling the method
         */
        fun onShareListing(context: BoostProfileActivity) {
            // The dialog opens before the link is requested, and its returned listener is kept on
            // the activity.
            context.shareListingListener = UiUtils.showShareListingDialog(context) {
            }

            // DEFAULT_VALUE (0) selects the first active listing. When the list is empty,
            // getOrNull returns null and only the dialog appears.
            val listingId = ListingCache.getActiveListings(context).getOrNull(DEFAULT_VALUE)?.listingId
            if (listingId != null) {
                context.loadWithListing({ shareLink ->
                    shareListingReferral(context, listingId, shareLink)
                }, listingId)
            }
        }
    }
}
