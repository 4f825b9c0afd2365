/*
 * Shows a placeholder for an empty list, choosing its title, subtitle, image or looping animation,
 * and action button from an EmptyRecyclerStyle. The constructor inflates and binds the layout and
 * reads the style and background color from XML attributes. It then wires the guide-step and
 * free-reviews clicks and calls refresh. setStyle and setCategoryName store state and re-run
 * updateEmptyState, which rebuilds the content for the current style. Some styles call
 * updateGuideVisibility, which chooses between the guide step and the free-reviews panel using the
 * listing cache, the referral code and guide progress. Click callbacks sit in nullable fields and
 * are read only when a click happens, so they can be assigned before or after the style is set.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.storage.ListingCache
import com.airbnb.lottie.LottieDrawable
import common.EmptyRecyclerStyle
import app.model.ReadStatus as GuideStepStatus
import app.model.isClientUser
import app.model.ImageUtils.loadImageWithSize
import databinding.ComponentEmptyRecyclerViewBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.guide.Guides
import app.dimens.dp
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setMarginsOptional
import app.dimens.setOnSafeClickListener
import app.dimens.setSize
import app.dimens.showView
import app.badges.GuideManager
import es.zalvivo.webel.core.manager.StringManager

/**
 * Only the two-argument (Context, AttributeSet) constructor exists, so instances come from XML
 * inflation or from code that supplies an AttributeSet.
 */
class WebelEmptyRecyclerView : ConstraintLayout {
    private val emptyViews: ComponentEmptyRecyclerViewBinding
    /**
     * Read by updateEmptyState on every render; assigning it without setStyle would not change
     * what is shown.
     */
    private var emptyStyle = EmptyRecyclerStyle.NEXT_SERVICE
    /**
     * Used only by the FAVORITES_LIST title template, and passed through to it even when null.
     */
    private var categoryName: String? = null
    /**
     * The JVM setter is renamed so it does not clash with the explicit setOnButtonClickListener(()
     * -> Unit) below, which would otherwise compile to the same JVM signature.
     */
    @set:JvmName("setOnButtonClickListenerValue")
    var onButtonClickListener: (() ->
    Unit)? = null
    /**
     * Private setter, so callers assign it through setOnGuideClickListener; it is invoked with the
     * guide current at click time.
     */
    var onGuideClickListener: ((Guides.Guide) ->
    Unit)? = null
        private set
    var onFreeReviewsClickListener: (() ->
    Unit)? = null
        private set
    /**
     * Invoked only from the voucher card, which is wired when the VOUCHERS style is rendered.
     */
    var onVoucherClickListener: (() -> Unit)? = null
        private set

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // binding root passed to bind.
        val ui = LayoutInflater.from(context).inflate(R.layout.component_empty_recycler_view, this, false)
        addView(ui)
        emptyViews =
            ComponentEmptyRecyclerViewBinding.bind(ui)
        // The TypedArray is read here and recycled only at the end of the constructor, after every
        // attribute has been read.
        val array = context.obtainStyledAttributes(attrs, R.styleable.EmptyRecyclerStyles, 0, 0)

        // Styles are looked up by the integer value used in the XML attribute
        val state = EmptyRecyclerStyle.values().associateBy { it.value }
        // Defaults to 0 when the attribute is absent; a value with no matching style, such as 99,
        // yields null from the map and falls back to NEXT_SERVICE.
        val typeStyle = array.getInt(R.styleable.EmptyRecyclerStyles_emptyRecyclerStyle, 0)
        // setStyle renders immediately, before the background and listeners are set; the refresh
        // call below renders again once the guide is bound.
        setStyle(state[typeStyle] ?: EmptyRecyclerStyle.NEXT_SERVICE)

        // The attribute holds a color resource id, with greyscale_20 as the default, and is
        // resolved through ContextCompat.getColor, so it must name a color resource.
        val bodyBackgroundColor = array.getResourceId(R.styleable.EmptyRecyclerStyles_emptyRecyclerBackgroundColor, R.color.greyscale_20)
        setBodyBackgroundColor(bodyBackgroundColor)
        // The guide is fetched when the click happens, not when the listener is set, so it
        // reflects the guide's progress at that moment.
        emptyViews.webelGuideStep.setSafeOnClickListener {
            onGuideClickListener?.invoke(GuideManager.instance.getCurrentGuide(context))
        }
        emptyViews.clFreeReviews.setDefaultTouchListener()
        emptyViews.clFreeReviews.setOnSafeClickListener {
            onFreeReviewsClickListener?.invoke()
        }
        // Binds the guide step before rendering again, so updateGuideVisibility sees the bound
        // guide.
        refresh()

        array.recycle()
    }

    private fun setBodyBackgroundColor(bodyBackgroundColor: Int) {
        emptyViews.constraintLayout.setBackgroundColor(ContextCompat.getColor(context, bodyBackgroundColor))
    }

    /**
     * True only when enabled listings exist and the user's referral code is neither null nor
     * empty; a null referral gives false.
     */
    fun hasReferralCode(): Boolean {
        return ListingCache.hasEnabledListings(context)
            && !UserSingleton.user.professional.referral?.code.isNullOrEmpty()
    }

    /**
     * Only the title is hidden; the image stays visible with a zero bottom margin. Nothing in this
     * class shows the title again, so it stays hidden after a later setStyle to another style.
     */
    fun hideTitleAndImage() {
        emptyViews.txtTitle.hideView()
        emptyViews.ivImageEmpty.setMarginsOptional(bottom = 0)
    }

    /**
     * Each render first hides the action button and re-wires its click, and styles that need the
     * button show it again. The animation, voucher card, guide step and free-reviews panel are not
     * reset here, so they keep the visibility earlier renders gave them.
     */
    fun updateEmptyState() {
        emptyViews.wbtnAction.hideView()
        emptyViews.wbtnAction.setSafeOnClickListener {
            onButtonClickListener?.invoke()
        }
        // Title and subtitle start empty, so a style that sets neither one clears the text of the
        // previous style.
        var title = ""
        var subTitle = ""
        var image: Drawable? = null
        when (emptyStyle) {
            EmptyRecyclerStyle.NEXT_SERVICE -> {
                title = StringManager.instance().getText(R.string.no_upcoming_services)
                subTitle = StringManager.instance().getText(R.string.have_not_book_professional)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_service)
                emptyViews.wbtnAction.setText(R.string.order_your_service)
                emptyViews.wbtnAction.showView()
            }
            EmptyRecyclerStyle.SERVICE_COMPLETED -> {
                title = StringManager.instance().getText(R.string.no_past_services)
                subTitle = StringManager.instance().getText(R.string.have_not_receive_service)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_service)
            }
            EmptyRecyclerStyle.SERVICE_CANCELLED -> {
                title = StringManager.instance().getText(R.string.no_cancelled_services)
                subTitle = StringManager.instance().getText(R.string.have_not_cancelled_service)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_service)
            }
            EmptyRecyclerStyle.CHATS -> {
                title = StringManager.instance().getText(R.string.no_message)
                // Client users get the professionals-oriented subtitle and artwork; every other
                // user gets the client-oriented variant.
                if (context.isClientUser()) {
                    subTitle = StringManager.instance().getText(R.string.no_messages_yet_of_professionals)
                    image = ContextCompat.getDrawable(context, R.drawable.ic_no_chats_client)
                } else {
                    subTitle = StringManager.instance().getText(R.string.no_messages_yet_when_client_talk)
                    image = ContextCompat.getDrawable(context, R.drawable.ic_no_chats_professional)
                }
            }
            EmptyRecyclerStyle.ALERTS -> {
                title = StringManager.instance().getText(R.string.no_alerts)
                subTitle = StringManager.instance().getText(R.string.no_alerts_yet)
                image = if (context.isClientUser()) {
                    ContextCompat.getDrawable(context, R.drawable.ic_no_alerts_client)
                } else {
                    // Guide visibility is updated only for non-client users in ALERTS; client
                    // users leave the guide step as it was.
                    updateGuideVisibility()
                    ContextCompat.getDrawable(context, R.drawable.ic_no_alerts_professional)
                }
            }
            EmptyRecyclerStyle.REQUESTS -> {
                title = StringManager.instance().getText(R.string.no_request)
                subTitle = StringManager.instance().getText(R.string.when_client_request_hire_will_appear)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_request_professional)
                // Unlike ALERTS, REQUESTS and OPORTUNITIES update the guide step for every user
                // type.
                updateGuideVisibility()
            }
            EmptyRecyclerStyle.OPORTUNITIES -> {
                title = StringManager.instance().getText(R.string.no_opportunities)
                subTitle = StringManager.instance().getText(R.string.when_opportunities_they_appear_here)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_opportunities_professional)
                updateGuideVisibility()
            }
            EmptyRecyclerStyle.PAYMENT_METHOD -> {
                title = StringManager.instance().getText(R.string.no_payment_methods)
                subTitle = StringManager.instance().getText(R.string.have_not_entered_payment_method)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_payment_method)
                emptyViews.wbtnAction.setText(R.string.plus_add_payment_method)
                emptyViews.wbtnAction.showView()
            }
            EmptyRecyclerStyle.SEARCH -> {
                title = StringManager.instance().getText(R.string.no_results)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_results_search_professional)
                subTitle = StringManager.instance().getText(R.string.no_professional_found_your_area)
            }
            EmptyRecyclerStyle.MY_LISTINGS -> {
                title = StringManager.instance().getText(R.string.no_listings)
                subTitle = StringManager.instance().getText(R.string.create_listing_customers_can_find)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_results_my_listing)
            }
            EmptyRecyclerStyle.ADDRESSES -> {
                title = StringManager.instance().getText(R.string.no_addresses)
                subTitle = StringManager.instance().getText(R.string.no_entered_address_yet)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_results_addresses)
            }
            EmptyRecyclerStyle.RATINGS -> {
                title = StringManager.instance().getText(R.string.no_ratings)
                subTitle = StringManager.instance().getText(R.string.no_ratings_yet)
                val drawable = if (context.isClientUser()) {
                    R.drawable.ic_no_rating_client
                } else {
                    R.drawable.ic_no_rating_professional
                }
                image = ContextCompat.getDrawable(context, drawable)
            }
            EmptyRecyclerStyle.APPLICANTS -> {
                title = StringManager.instance().getText(R.string.looking_for_professional)
                subTitle = StringManager.instance().getText(R.string.when_professional_available_who_applied_will_appear_here)
                // No image is set, so ivImageEmpty is hidden below, and the Lottie animation loops
                // until something stops it.
                emptyViews.lavImageEmpty.showView()
                emptyViews.lavImageEmpty.apply {
                    setAnimation(R.raw.searching_leads_professional)
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }
            }
            EmptyRecyclerStyle.MY_PAYMENTS_PAY -> {
                title = StringManager.instance().getText(R.string.no_my_payments)
                subTitle = StringManager.instance().getText(R.string.have_not_made_any_payment)
                image = ContextCompat.getDrawable(context, R.drawable.ic_empty_my_payments)
                emptyViews.wbtnAction.setText(R.string.request_my_first_service)
                emptyViews.wbtnAction.showView()
            }
            EmptyRecyclerStyle.MY_PAYMENTS_GET_PAID -> {
                // An image is assigned even though hideTitleAndImage is called, so the image is
                // still shown at 87×126 dp.
                subTitle = StringManager.instance().getText(R.string.you_have_not_been_paid_yet)
                image = ContextCompat.getDrawable(context, R.drawable.ic_no_balances)
                hideTitleAndImage()
            }
            EmptyRecyclerStyle.MY_BOOKINGS -> {
                subTitle = StringManager.instance().getText(R.string.booking_item_empty_state)
                image = ContextCompat.getDrawable(context, R.drawable.ic_empty_booking_list)
                hideTitleAndImage()
                emptyViews.wbtnAction.setText(R.string.book_a_service)
                emptyViews.wbtnAction.showView()
            }
            EmptyRecyclerStyle.FAVORITES -> {
                title = StringManager.instance().getText(R.string.favorites_navbar_title_empty_state)
                subTitle = StringManager.instance().getText(R.string.favorites_navbar_subtitle_empty_state)
                image = ContextCompat.getDrawable(context, R.drawable.ic_empty_favorites)
                emptyViews.wbtnAction.setText(R.string.favorites_navbar_button_empty_state)
                emptyViews.wbtnAction.showView()
            }
            // categoryName is substituted into the title template; no image is set, so the image
            // view is hidden.
            EmptyRecyclerStyle.FAVORITES_LIST -> {
                val stringManager = StringManager.instance()
                title = stringManager.formatTemplate(
                    stringManager.getText(R.string.favorites_list_title_empty_state),
                    StringManagerVariables(
                        categoryListingName = categoryName
                    )
                )
                subTitle = StringManager.instance().getText(R.string.favorites_list_subtitle_empty_state)
            }
            EmptyRecyclerStyle.VOUCHERS -> {
                subTitle = StringManager.instance().getText(R.string.when_add_voucher_appear_here)
                image = ContextCompat.getDrawable(context, R.drawable.ic_voucher_disabled)
                hideTitleAndImage()
                // The card is shown and its click re-wired each time VOUCHERS is rendered, and it
                // then invokes onVoucherClickListener.
                emptyViews.cvVoucher.showView()
                emptyViews.cvVoucher.setDefaultTouchListener()
                emptyViews.cvVoucher.setOnSafeClickListener {
                    onVoucherClickListener?.invoke()
                }
            }
            else -> {}
        }
        emptyViews.txtTitle.text = title
        emptyViews.txtSubTitle.text = subTitle
        if (image != null) {
            emptyViews.ivImageEmpty.showView()
            emptyViews.ivImageEmpty.loadImageWithSize(
                R.drawable.ic_no_service,
                image
            )
            emptyViews.ivImageEmpty.apply {
                // Sizes are per style in dp, for example 264×264 for ALERTS; styles not listed,
                // such as SEARCH, RATINGS and FAVORITES, keep the view's current size.
                when (emptyStyle) {
                    EmptyRecyclerStyle.MY_BOOKINGS -> setSize(100.dp, 80.dp)
                    EmptyRecyclerStyle.NEXT_SERVICE, EmptyRecyclerStyle.SERVICE_COMPLETED, EmptyRecyclerStyle.SERVICE_CANCELLED -> setSize(232.dp, 232.dp)
                    EmptyRecyclerStyle.CHATS -> setSize(160.dp, 190.dp)
                    EmptyRecyclerStyle.ALERTS -> setSize(264.dp, 264.dp)
                    EmptyRecyclerStyle.REQUESTS -> setSize(121.dp, 114.dp)
                    EmptyRecyclerStyle.OPORTUNITIES -> setSize(152.dp, 208.dp)
                    EmptyRecyclerStyle.PAYMENT_METHOD -> setSize(162.dp, 104.dp)
                    EmptyRecyclerStyle.MY_LISTINGS -> setSize(104.dp, 111.dp)
                    EmptyRecyclerStyle.ADDRESSES -> setSize(135.dp, 160.dp)
                    EmptyRecyclerStyle.MY_PAYMENTS_PAY, EmptyRecyclerStyle.MY_PAYMENTS_GET_PAID -> setSize(87.dp, 126.dp)
                    EmptyRecyclerStyle.VOUCHERS -> setSize(94.dp, 94.dp)
                    else -> {}
                }
            }
        } else {
            emptyViews.ivImageEmpty.hideView()
        }
    }

    /**
     * Null hides the button, and any other text shows it. A later updateEmptyState hides it again,
     * so call this after setStyle or setCategoryName.
     */
    fun setButtonAction(textButton: String?) {
        if (textButton != null) {
            emptyViews.wbtnAction.setText(textButton)
            emptyViews.wbtnAction.showView()
        } else {
            emptyViews.wbtnAction.hideView()
        }
    }

    /**
     * Triggers a full render, so call it after setStyle when the FAVORITES_LIST title must include
     * the category.
     */
    fun setCategoryName(categoryName: String?) {
        this.categoryName = categoryName
        updateEmptyState()
    }

    /**
     * Assigns the same property as its renamed setter; it is read only when the action button is
     * clicked.
     */
    fun setOnButtonClickListener(
        onClickCallback: () -> Unit
    ) {
        onButtonClickListener = onClickCallback
    }

    fun setOnGuideClickListener(
        onClickCallback: (Guides.Guide) -> Unit
    ) {
        onGuideClickListener = onClickCallback
    }

    fun setOnFreeReviewsClickListener(
        onClickCallback: () -> Unit
    ) {
        onFreeReviewsClickListener = onClickCallback
    }

    fun setOnVoucherClickListener(
        onClickCallback: () -> Unit
    ) {
        onVoucherClickListener = onClickCallback
    }

    /**
     * Stores the style and re-renders at once; any button text set earlier through setButtonAction
     * is replaced.
     */
    fun setStyle(emptyStyle: EmptyRecyclerStyle) {
        this.emptyStyle = emptyStyle
        updateEmptyState()
    }

    // Shows the guide step unless the guide is completed for a user with a referral code
    fun updateGuideVisibility() {
        val currentGuide = GuideManager.instance.getCurrentGuide(context)
        // With premium listings the guide step is always hidden, and the free-reviews panel is
        // shown when a referral code exists.
        if (!ListingCache.hasPremiumListings(context)) {
            // The guide counts as finished on its last step when that step is read. For example,
            // with 5 steps and an actual step index of 4, 5 == 4 + 1, so a READ status hides the
            // guide.
            if (hasReferralCode() && currentGuide.getNumSteps() == currentGuide.getActualStepIndex(null) + 1
                && currentGuide.getActualStep()?.status == GuideStepStatus.READ
            ) {
                emptyViews.webelGuideStep.hideView()
                if (hasReferralCode()) {
                    emptyViews.clFreeReviews.showView()
                }
            } else {
                // The free-reviews panel is not hidden on this path, so it stays visible if an
                // earlier call showed it.
                emptyViews.webelGuideStep.showView()
            }
        } else {
            emptyViews.webelGuideStep.hideView()
            if (hasReferralCode()) {
                emptyViews.clFreeReviews.showView()
            }
        }
    }

    /**
     * The guide must be bound before updateEmptyState, because some styles read its progress in
     * updateGuideVisibility.
     */
    fun refresh() {
        emptyViews.webelGuideStep.bindGuide()
        updateEmptyState()
    }
}
