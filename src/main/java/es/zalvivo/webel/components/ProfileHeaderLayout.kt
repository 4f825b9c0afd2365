/*
 * Profile header that starts veiled and is filled and unveiled by setProfile, which chooses its
 * content by whether the user is a client. Clients get a "view profile" link. Other users get the
 * guide step, a verification status line and, once the payment state is Verified, a badge.
 * setProfile stores the photo URL, verification states and account type in fields, and the private
 * click handlers later read them to build dialogs. Callers register callbacks through the setOn…
 * functions, and the handlers invoke them. setHasGuide only acts after setProfile has unveiled the
 * header.
 */
package es.zalvivo.webel.components

import support.CrashlyticsHelper
import app.analytics.AnalyticsUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import app.model.ImageUtils.loadImageWithStroke
import app.model.ImageUtils.loadImageWithSize
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.guidesProgressBar.WebelGuideStep
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.guide.Guides
import app.dimens.UiUtils
import helpers.PreferencesHelper
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.data.DialogShareQrBinding
import app.data.TextStyler
import app.model.AccountType
import app.model.AppPreferences
import app.model.ImageUtils

class ProfileHeaderLayout @JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {
    companion object {
        /**
         * Zero for defStyleAttr and defStyleRes means no default style is applied.
         */
        @Suppress("unused")
        const val NO_FLAGS = 0
    }
    // Each requireView throws with the id's resource name if the layout lacks that view, and the
    // inflated root is cast to VeilLayout because the header veils and unveils it.
    private val binding: DialogShareQrBinding = run {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.component_profile_header_layout, this, false)
            .also(::addView) as VeilLayout

        DialogShareQrBinding(
            root = rootView,
            clBody = rootView.requireView<ConstraintLayout>(R.id.clBody),
            constraintLayout55 = rootView.requireView<ConstraintLayout>(R.id.constraintLayout55),
            guideStep = rootView.requireView<WebelGuideStep>(R.id.guideStep),
            guideline39 = rootView.requireView<Guideline>(R.id.guideline39),
            guideline42 = rootView.requireView<Guideline>(R.id.guideline42),
            ivProfessionalType = rootView.requireView<ImageView>(R.id.ivProfessionalType),
            ivProfile = rootView.requireView<ImageView>(R.id.ivProfile),
            ivVerified = rootView.requireView<ImageView>(R.id.ivVerified),
            linearLayout13 = rootView.requireView<ConstraintLayout>(R.id.linearLayout13),
            txtName = rootView.requireView<TextView>(R.id.txtName),
            txtSeeProfile = rootView.requireView<TextView>(R.id.txtSeeProfile),
            txtVerificationStatus = rootView.requireView<TextView>(R.id.txtVerificationStatus),
            veilView = rootView
        )
    }

    // Only the setOn… functions assign these. While a callback is null, the matching click does
    // nothing.
    var onVerifyClickListener: (() -> Unit)? = null
        private set
    var onImageClickListener: (() -> Unit)? = null
        private set
    var onSeeProfileClickListener: (() -> Unit)? = null
        private set
    var onGuideClickListener: ((Guides.Guide) -> Unit)? = null
        private set

    // Holds the image passed to setProfile, which is loaded into ivProfile; profilePhotoUrl is
    // tracked separately and gates the photo click and the dialog image.
    var imageUrl: String = ""
        private set

    private var profilePhotoUrl: String? = null
    // Read by onVerifiedClick to pick the dialog's title and subtitle strings.
    var webelVerifiedState: User.VerifiedState = User.VerifiedState.NotVerified
    private var mangopayVerifiedState: User.VerifiedState = User.VerifiedState.NotVerified
    private var professionalType: AccountType? = null

    init {
        // Veiling here shows a placeholder until setProfile finishes, and setHasGuide ignores
        // calls while it stays veiled.
        UiUtils.setupVeil(binding.veilView)
        binding.veilView.veil()

        context.obtainStyledAttributes(attrs, StyleableAttrs.profileHeaderLayout, NO_FLAGS, NO_FLAGS)
            .recycle()
    }

    @Suppress("LongParameterList")
    fun setProfile(
        name: String,
        image: String,
        profilePhotoUrl: String?,
        webelStatus: User.VerifiedState,
        mangopayStatus: User.VerifiedState,
        professionalType: AccountType?
    ) = with(binding){
        // Set to white first, then overwritten with light blue in the non-client branch.
        clBody.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        if (AppPreferences.isClientUser(context)) {
            UiUtils.show(txtSeeProfile)
            TextStyler(context, txtSeeProfile, R.string.view_profile).run {
                highlight(R.string.view_profile)
                build()
            }
            UiUtils.addClickEffect(txtSeeProfile)
            UiUtils.setOnSafeClickListener(txtSeeProfile, ::onSeeProfileClick)
        } else {
            // Non-clients get the guide step bound and clickable, and its click delivers the first
            // profile home guide to onGuideClickListener.
            guideStep.bindGuide()
            clBody.setBackgroundColor(ContextCompat.getColor(context, R.color.light_blue_background))

            UiUtils.setOnSafeClickListener(guideStep, ::onGuideStepClick)
        }

        // Stored before the views are bound so that click handlers fired later see the values from
        // this call.
        this@ProfileHeaderLayout.imageUrl = image
        this@ProfileHeaderLayout.profilePhotoUrl = profilePhotoUrl
        this@ProfileHeaderLayout.webelVerifiedState = webelStatus
        this@ProfileHeaderLayout.mangopayVerifiedState = mangopayStatus
        this@ProfileHeaderLayout.professionalType = professionalType

        txtName.run {
            setText(name)
            // Size 18 is the default; the verification block below enlarges it to 22 when no
            // status text is shown.
            setTextAppearance(R.style.RobotoBold18Title)
        }

        ivProfile.run {
            this@run.loadImageWithStroke(context, R.drawable.ic_default_profile_image, imageUrl, R.drawable.ic_loading_image_round)

            // The photo only becomes clickable when a non-blank profile photo URL was given, and
            // that URL is independent of the image actually loaded.
            if (!profilePhotoUrl.isNullOrBlank()) {
                UiUtils.addClickEffect(this)
                UiUtils.setOnSafeClickListener(this, ::onImageClick)
            }
        }

        val isClient = AppPreferences.isClientUser(context)
        txtVerificationStatus.run {
            if (isClient) {
                UiUtils.hide(this)
            } else {
                UiUtils.show(this)

                // Example: NotVerified shows the text with the error style, Rejected or Blocked
                // uses the negative style, InProcess shows plain text, and any other state such as
                // Verified hides the line and uses the 22-size name.
                when (mangopayStatus) {
                    User.VerifiedState.NotVerified -> TextStyler(context, this, R.string.verification_no_verified)
                        .run {
                            highlight(R.string.no_verified)
                            applyStyle(R.string.no_verified, R.style.RobotoBold16Error)
                            build()
                        }

                    User.VerifiedState.Rejected,
                    User.VerifiedState.Blocked -> TextStyler(context, this, R.string.verification_rejected).run {
                        highlight(R.string.rejected)
                        applyStyle(R.string.rejected, R.style.RobotoBold16Negative)
                        build()
                    }

                    User.VerifiedState.InProcess -> {
                        PreferencesHelper.setTextResource(R.string.verification_in_process, this)
                    }

                    else -> {
                        UiUtils.hide(this)

                        txtName.setTextAppearance(R.style.RobotoBold22Title)
                    }
                }

                // Only these three states need an action from the user, so only they make the
                // status line clickable.
                if (mangopayStatus == User.VerifiedState.Rejected ||
                    mangopayStatus == User.VerifiedState.Blocked ||
                    mangopayStatus == User.VerifiedState.NotVerified
                ) {
                    UiUtils.addClickEffect(this@run)
                    UiUtils.setOnSafeClickListener(this, ::onVerifyClick)
                }
            }
        }

        ivVerified.run {
            // The badge appears only for a non-client whose payment state is Verified. Example:
            // payment Verified with app state InProcess shows the not-verified icon without any
            // report.
            if (mangopayStatus == User.VerifiedState.Verified &&
                !AppPreferences.isClientUser(context)) {
                UiUtils.show(this)

                when (webelStatus) {
                    User.VerifiedState.Verified -> this@run.loadImageWithSize(R.drawable.ic_verified, R.drawable.ic_verified)

                    User.VerifiedState.NotVerified,
                    User.VerifiedState.Blocked -> {
                        // An app state of NotVerified or Blocked next to a Verified payment state
                        // is reported through CrashlyticsHelper with user keys, and the
                        // not-verified icon is still shown.
                        val eventProperties =
                            AnalyticsUtils.buildEventParams(context, null, Analytics2.getInstance())
                        CrashlyticsHelper.recordFailure(
                            "NotVerified Or Blocked WebelStatus",
                            CrashlyticsHelper.withUserKeys(
                                UserSingleton,
                                eventProperties,
                                "NotVerifiedOrBlockedWebelStatus",
                                "NotVerified Or Blocked WebelStatus"
                            )
                        )
                        this@run.loadImageWithSize(R.drawable.ic_not_verified, R.drawable.ic_not_verified)
                    }

                    User.VerifiedState.InProcess,
                    User.VerifiedState.Rejected -> {
                        this@run.loadImageWithSize(R.drawable.ic_not_verified, R.drawable.ic_not_verified)
                    }

                    else -> Unit
                }
                // Opens the dialog built in onVerifiedClick, which reads webelVerifiedState and
                // profilePhotoUrl.
                UiUtils.setOnSafeClickListener(this, ::onVerifiedClick)
            } else {
                UiUtils.hide(this)
            }
        }

        ivProfessionalType.run {
            UiUtils.show(this)
            // TEAM and COMPANY each get an icon and an explanatory dialog; null or any other type
            // hides the icon.
            when (this@ProfileHeaderLayout.professionalType) {
                AccountType.TEAM -> {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_work_group_icon_fill_big))
                    UiUtils.setOnSafeClickListener(this, ::onWorkGroupClick)
                }
                AccountType.COMPANY -> {
                    setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_business_icon_fill_big))
                    UiUtils.setOnSafeClickListener(this, ::onPRoAccountClick)
                }
                else -> UiUtils.hide(this)
            }
        }

        // Unveiling last keeps the placeholder up until every view is bound and lets setHasGuide
        // take effect.
        binding.veilView.unVeil()
    }

    // Ignored while the header is veiled, so a call before setProfile does not change the guide
    // step's visibility.
    fun setHasGuide(hasGuide: Boolean) {
        if (!binding.veilView.isVeiled) {
            if (hasGuide) {
                UiUtils.show(binding.guideStep)
            } else {
                UiUtils.hide(binding.guideStep)
            }
        }
    }

    fun setOnVerifyClickListener(onClickCallback: () -> Unit) {
        this.onVerifyClickListener = onClickCallback
    }

    fun setOnImageClickListener(onClickCallback: () -> Unit) {
        this.onImageClickListener = onClickCallback
    }

    fun setOnSeeProfileClickListener(onClickCallback: () -> Unit) {
        this.onSeeProfileClickListener = onClickCallback
    }

    fun setOnGuideClickListener(onClickCallback: ((Guides.Guide) -> Unit)) {
        this.onGuideClickListener = onClickCallback
    }

    // The title string is formatted with the "you are" text when a profile photo URL exists, and
    // with an empty string otherwise. Example: a null URL yields the title with an empty insert.
    private fun onVerifiedClick(v: View) {
        val title = String.format(
            context.getString(
                if (webelVerifiedState == User.VerifiedState.Verified) {
                    R.string.verified_pro_account
                } else {
                    R.string.app_verified_pro_account
                }
            ),
            profilePhotoUrl
                .takeIf { !it.isNullOrEmpty() }
                ?.let { context.getString(R.string.you_are) }
                .orEmpty()
        )

        // The dialog only shows when getParentActivity returns an activity; otherwise the click
        // does nothing.
        context.getParentActivity()?.let {
            MainDialogFragment(
                imageUrl = profilePhotoUrl.takeIf { !it.isNullOrEmpty() },
                title = title,
                subtitle = context.getString(
                    if (webelVerifiedState == User.VerifiedState.Verified) {
                        R.string.grant_you_pro_account
                    } else {
                        R.string.app_grant_you_pro_account
                    }
                ),
                firstActionText = context.getString(R.string.got_it)
            ).show(it.supportFragmentManager, MainDialogFragment.TAG)
        }
    }

    private fun onVerifyClick(v: View) {
        onVerifyClickListener?.invoke()
    }

    // Registered only for COMPANY accounts.
    private fun onPRoAccountClick(v: View) {
        context.getParentActivity()?.let {
            MainDialogFragment(
                imageRes = R.drawable.ic_pro_account,
                title = context.getString(R.string.pro_account),
                subtitle = context.getString(R.string.app_pro_account_description),
                firstActionText = context.getString(R.string.understood)
            ).show(it.supportFragmentManager, MainDialogFragment.TAG)
        }
    }

    // Registered only for TEAM accounts.
    private fun onWorkGroupClick(v: View) {
        context.getParentActivity()?.let {
            MainDialogFragment(
                imageRes = R.drawable.ic_work_group_icon_fill_big,
                title = context.getString(R.string.work_group),
                subtitle = context.getString(R.string.work_group_description),
                firstActionText = context.getString(R.string.understood)
            ).show(it.supportFragmentManager, MainDialogFragment.TAG)
        }
    }

    private fun onImageClick(v: View) {
        onImageClickListener?.invoke()
    }

    // Registered only in setProfile's client branch, but it checks the client flag again at click
    // time and falls back to the guide flow if the flag is no longer set.
    private fun onSeeProfileClick(v: View) {
        if (AppPreferences.isClientUser(context)) {
            onSeeProfileClickListener?.invoke()
        } else {
            onGuideStepClick()
        }
    }

    private fun onGuideStepClick(v: View?) {
        onGuideStepClick()
    }

    // Does nothing unless a guide listener is set and UserSingleton has a user. The listener
    // receives only the first profile home guide, and an empty guide list skips the call.
    private fun onGuideStepClick() = onGuideClickListener?.let { listener ->
        UserSingleton.getUser()?.let { user ->
            Guides.buildProfileHomeGuides(context, user, null)
                .takeIf { it.isNotEmpty() }?.first()?.let(listener)
        }
    }

    private fun <T : View> View.requireView(id: Int): T = findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
