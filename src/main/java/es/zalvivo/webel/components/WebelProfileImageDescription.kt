/*
 * Fills a profile header view from values passed to bind(): an image that can open full size, a
 * name, an optional category, a description cut to 250 characters with a see-more link, a
 * statistics carousel and an account-type label. Construction inflates the layout, puts a skeleton
 * veil over it and wires the carousel's four click callbacks to this view's nullable listener
 * fields. bind() lifts the veil. The callbacks read those fields at click time, so the setOn...
 * methods work whether they are called before or after bind(). bind() can be repeated, because it
 * rebuilds the carousel items and spacing each time.
 */
package es.zalvivo.webel.components

import android.content.Context
import app.model.ImageUtils.loadImageWithStroke
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui2.AccountTypeSwitchMap
import app.ui2.ProfileImageOpener
import app.ui2.InfoDialogClickHandler
import app.ui.dispatch.DispatchLambda
import app.model.ImageUtils
import app.model.ProfileSection
import app.model.AccountType
import app.model.getUsableWidth
import app.model.getThemeColor100
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.bindings.ProfileDescriptionBinding
import androidx.core.content.ContextCompat as ContextDrawables
import android.content.Context as ViewContext
import app.data.TextStyler
import strings.StringUtils
import app.dimens.UiUtils
import app.rendering.ListingLevelModel
import decoration.SpacingItemDecoration
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.ImageSet

/**
 * Componente personalizado que muestra un perfil con imagen, nombre, categoría, descripción,
 * valoraciones, nivel y otros atributos visuales.
 */
class WebelProfileImageDescription : ConstraintLayout {

    /**
     * Property initializers run before the init block and before either constructor body, so init
     * and setupListeners can already use this binding.
     */
    val binding = ProfileDescriptionBinding.createProfileImageDescription(LayoutInflater.from(context), this)
    /**
     * Read by the carousel's ratings callback when a click happens. Null makes the click do
     * nothing. Assigned only through setOnRatingsClickListener, and the next three fields follow
     * the same pattern.
     */
    var onRatingsClickListener: (() -> Unit)? = null
        private set
    var onTopClickListener: (() -> Unit)? = null
        private set
    var onVerifiedClickListener: (() -> Unit)? = null
        private set
    var onLevelClickListener: (() -> Unit)? = null
        private set
    var showDescription = true

    init {
        //Inicia el skeleton loader y configura los listeners.
        binding.veilView.apply {
            // The veil is configured before it is shown. It stays over the content until bind()
            // calls unVeil().
            UiUtils.setupVeil(this)
            veil()
        }
        // Registered once here. Each forwarding lambda looks up the current listener field at
        // click time instead of capturing a callback.
        setupListeners()
    }

    constructor(context: ViewContext) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        //Los atributos personalizados se obtienen y se liberan sin leer ningún valor.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.PROFILE_IMAGE_DESCRIPTION, 0, 0)
        typedArray.recycle()
    }

    /**
     * Enlaza la información del perfil al componente.
     */
    fun bind(
        imageSet: ImageSet,
        name: String,
        isVerified: Boolean,
        isTopProfile: Boolean,
        description: String,
        category: String?,
        numberOfRatings: Int?,
        averageRating: Float?,
        level: Int?,
        activeServices: Int?,
        percentageRepeated: Int?,
        type: AccountType?
    ) {
        // bind() clears the carousel list before adding to it, so calling it twice on the same
        // view shows the statistics once.
        binding.veilView.unVeil()
        // Local copy that may be cut to 250 characters for display, while the see-more click
        // handler still receives the untrimmed description.
        var descriptionText = description
        (binding.shareIcon as ImageView).run {
            this.loadImageWithStroke(context, R.drawable.ic_default_profile_image, imageSet.m, R.drawable.ic_loading_image_round)
            // Touch feedback and the opener are attached only when there is an original image to
            // open. The preview loads from imageSet.m in either case.
            if (!StringUtils.isNullOrEmpty(imageSet.original)) {
                UiUtils.setDefaultTouchListener(this)
                UiUtils.setOnSafeClickListener(this, ProfileImageOpener(this@WebelProfileImageDescription, imageSet))
            }
        }

        binding.wplscStatistics.run {
            // The carousel is visible only when activeServices is at least 1. Null or 0 hides it
            // even if other statistics were added.
            visibility = if (activeServices != null && activeServices >= 1) VISIBLE else GONE
            val itemsList = items
            itemsList.clear()
            // Items go in a fixed order: top profile, level, reviews, services, repeat percentage,
            // verified. Each appears only when its input is present, and reviews need both the
            // count and the average.
            if (isTopProfile) {
                itemsList.add(ListingLevelModel(ProfileSection.TOP_PROFILE))
            }

            if (level != null) {
                itemsList.add(ListingLevelModel(ProfileSection.LEVEL, level))
            }

            if (averageRating != null && numberOfRatings != null) {
                itemsList.add(ListingLevelModel(ProfileSection.REVIEWS, numberOfRatings, averageRating))
            }

            if (activeServices != null) {
                itemsList.add(ListingLevelModel(ProfileSection.SERVICES, activeServices))
            }

            if (percentageRepeated != null) {
                itemsList.add(ListingLevelModel(ProfileSection.REPEATING, percentageRepeated))
            }

            if (isVerified) {
                itemsList.add(ListingLevelModel(ProfileSection.VERIFIED))
            }
            //La lista del carrusel pertenece al binding del propio carrusel.
            for (i in this.binding.recyclerView.itemDecorationCount - 1 downTo 0) {
                if (this.binding.recyclerView.getItemDecorationAt(i) is SpacingItemDecoration) this.binding.recyclerView.removeItemDecorationAt(i)
            }
            // With four or more items, start and end spacing are added as 2% and 8% of the usable
            // width. For example, 1080 px gives 21 and 86 after truncation, and each value then
            // goes through pxToDp. This path needs the context to be a BaseActivity.
            if (items.size >= 4) {
                this.binding.recyclerView.addItemDecoration(SpacingItemDecoration(context, UiUtils.pxToDp(((context as BaseActivity<*>).getUsableWidth() * 0.02).toInt()), isStart = true, isHorizontal = true))
                this.binding.recyclerView.addItemDecoration(SpacingItemDecoration(context, UiUtils.pxToDp(((context as BaseActivity<*>).getUsableWidth() * 0.08).toInt()), isEnd = true, isHorizontal = true))
            }
            // The list was changed in place rather than replaced, so the adapter, if one is
            // attached, is told to redraw everything.
            this.binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        (binding.parentContainer as TextView).run {
            text = name
        }

        // Colours the see-more label with the colour from getThemeColor100 on every bind.
        context.getThemeColor100().let { color ->
            binding.txtSeeMore.run {
                setTextColor(color)
            }
        }

        // A null category hides the label; a non-null one sets the text and shows the label.
        category?.let {
            binding.categoryText.text = it
            UiUtils.showView(binding.categoryText)
        } ?: run {
            UiUtils.hideView(binding.categoryText)
        }

        binding.txtSeeMore.run {
            // Example: a 300-character description shows its first 250 characters plus "..." (253
            // in all), and the see-more label appears. A description of 250 characters or fewer is
            // shown as is and the label is hidden.
            if (descriptionText.length <= 250) UiUtils.hideView(this) else {
                UiUtils.showView(this)
                descriptionText = descriptionText.substring(0, 250) + "..."
            }
            // The handler gets the full description, not the cut text, and it is attached even
            // when the label is hidden.
            UiUtils.setOnSafeClickListener(this, DispatchLambda(14, this@WebelProfileImageDescription, description))
        }

        binding.txtDescription.run {
            text = descriptionText
        }
        binding.txtProfessionalType.run {
            // A null type yields null and falls to the else branch. Otherwise the type's ordinal
            // is looked up in AccountTypeSwitchMap, and only the results 1 and 2 show the label.
            when (type?.let { AccountTypeSwitchMap.accountTypeMap[it.ordinal] }) {
                1 -> {
                    UiUtils.showView(this@run)
                    setText(R.string.work_group)
                    TextStyler(context, this@run, R.string.work_group).apply {
                        setStyle(R.string.work_group, R.style.RobotoSemiBold16WorkGroup)
                        setPrefix(R.string.work_group)
                    }.apply()
                    setCompoundDrawablesWithIntrinsicBounds(ContextDrawables.getDrawable(context, R.drawable.ic_work_group_icon_fill), null, null, null)
                    // Each branch sets its own text, styled prefix, leading icon and info-dialog
                    // handler, passing 0 here and 1 in the business branch.
                    UiUtils.setOnSafeClickListener(this, InfoDialogClickHandler(this@WebelProfileImageDescription, 0))
                }

                2 -> {
                    UiUtils.showView(this@run)
                    setText(R.string.business_profile)
                    TextStyler(context, this@run, R.string.business_profile).apply {
                        setStyle(R.string.business_profile, R.style.RobotoSemiBold16BusinessProfile)
                        // The business branch uses the business profile string as the prefix,
                        // like its style string.
                        setPrefix(R.string.business_profile)
                    }.apply()
                    setCompoundDrawablesWithIntrinsicBounds(ContextDrawables.getDrawable(context, R.drawable.ic_business_icon_fill), null, null, null)
                    UiUtils.setOnSafeClickListener(this, InfoDialogClickHandler(this@WebelProfileImageDescription, 1))
                }

                else -> {
                    UiUtils.hideView(this@run)
                }
            }
        }
    }

    /**
     * Configura los listeners del carrusel de estadísticas.
     */
    private fun setupListeners() {
        binding.wplscStatistics.run {
            setOnRatingsClickListener {
                onRatingsClickListener?.invoke()
            }
            setOnTopClickListener {
                onTopClickListener?.invoke()
            }
            setOnVerifiedClickListener {
                onVerifiedClickListener?.invoke()
            }
            setOnLevelClickListener {
                onLevelClickListener?.invoke()
            }
        }
    }

    /**
     * Setters para los listeners.
     */
    fun setOnRatingsClickListener(onClickCallback: () -> Unit) {
        // Replaces any earlier callback. The lambda set up in setupListeners calls whichever
        // callback is stored when the ratings item is clicked.
        onRatingsClickListener = onClickCallback
    }

    fun setOnTopClickListener(onClickCallback: () -> Unit) {
        onTopClickListener = onClickCallback
    }

    fun setOnVerifiedClickListener(onClickCallback: () -> Unit) {
        onVerifiedClickListener = onClickCallback
    }

    fun setOnLevelClickListener(onClickCallback: () -> Unit) {
        onLevelClickListener = onClickCallback
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
