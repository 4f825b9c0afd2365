/*
 * A profile header that shows a user's name, photo, category and verified badge, and in its
 * horizontal form also ratings, a warranty block, a share button and a category image. It keeps
 * two layout bindings, horizontal and vertical, and each inflate leaves only the one for the
 * current orientation non-null. The constructors set placeholder texts and inflate the layout,
 * which may be covered by a shimmer veil. bindDetails then stores the data, inflates again if the
 * current orientation has no binding, fills in the views and removes the veil. applyParentMargin
 * affects only the horizontal layout.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.skydoves.androidveil.VeilLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.reviews.Ratings
import app.badges.FormatFloat
import app.util.StringManagerProvider
import app.model.Orientation
import app.model.formatFloat
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithStroke
import app.model.trimTrailingZeros
import app.bindings.HomeDirectionBinding
import app.bindings.ClProfileDetailsHorizontalBinding
import app.dimens.hide
import app.dimens.initVeil
import app.dimens.setDefaultTouchListener
import app.dimens.setMargins
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.ui.helpers.BaseListActivity

class WebelProfileDetails: ConstraintLayout {

    private var horizontalBinding: ClProfileDetailsHorizontalBinding? = null
    private var verticalBinding: HomeDirectionBinding? = null

    /**
     * The default is HORIZONTAL, which the BaseListActivity constructor keeps. The XML constructor
     * replaces it from attributes before inflating.
     */
    private var orientation = Orientation.HORIZONTAL
    private var shimmerEnabled = true
    private var warrantyVisible: Boolean = false

    /**
     * These public fields are drawn only by bindDetails, so setting them directly does not update
     * the views.
     */
    var verified: Boolean = false
    var showRatings = false
    var categoryName: String = ""
        private set
    var categoryImage: String? = null
        private set

    var userName: String = ""
        private set

    var userImage: String = ""
        private set

    /**
     * The ratings values persist between bindDetails calls, so a call that passes no ratings data
     * leaves the previous values in place.
     */
    var ratingsCount: Int = 0
    var averageRating = 0f

    var onShareListener: (() -> Unit)? = null
        private set

    /**
     * This constructor uses the default orientation and shimmer setting, so it inflates the
     * horizontal layout and veils it until bindDetails runs.
     */
    constructor(context: BaseListActivity) : super(context) {
        categoryName = "Categoria"
        userName = "Nombre usuario"
        userImage = ""

        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        categoryName = "Categoria"
        userName = "Nombre usuario"
        userImage = ""

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.WebelProfileDetails, 0, 0).apply {
            // Index 0 defaults to 1 when unset, and a value that matches no Orientation gives
            // VERTICAL. Orientation and shimmer must be read before inflateLayout, because it
            // depends on both.
            val intOrientation = getInt(0, 1)
            setOrientation(Orientation.values().associateBy { it.value }[intOrientation] ?: Orientation.VERTICAL)
            showRatings = getBoolean(1, false)
            shimmerEnabled = getBoolean(2, true)
        }

        inflateLayout()
        styledAttrs.recycle()
    }

    /**
     * This only stores the value. The layout is swapped on the next inflateLayout or bindDetails
     * call.
     */
    fun setOrientation(orientation: Orientation) {
        this.orientation = orientation
    }

    private fun setProfessionalStatisticsRatings(ratingsData: WebelRating) {
        // Use the quantity property which represents the total number of ratings
        ratingsCount = ratingsData.quantity
        averageRating = ratingsData.average.toFloat()
    }
    
    private fun setProfessionalCategoryRatings(ratings: WebelRating.Distribution) {
        ratingsCount = ratings.numRatings()
        averageRating = ratings.average()
    }

    /**
     * Either summary field may be null, in which case the matching value keeps what it held
     * before.
     */
    private fun setRatingsData(data: Ratings) {
        data.summary.quantity?.let { ratingsCount = it.toInt() }
        data.summary.final?.let { averageRating = it.toFloat() }
    }

    /**
     * Clears all children before inflating with this view as the parent, then sets the other
     * binding to null so only the current orientation's binding is kept.
     */
    fun inflateLayout() {
        when (orientation) {
            Orientation.VERTICAL -> {
                removeAllViews()

                verticalBinding = HomeDirectionBinding.inflate(
                    LayoutInflater.from(context),
                    this
                )

                horizontalBinding = null

                // With shimmer on, the inflated content stays covered until bindDetails calls
                // unVeil.
                if (shimmerEnabled) {
                    (verticalBinding?.veilLayout as VeilLayout?)?.run {
                        initVeil()
                    }

                    with(verticalBinding) {
                        (this?.veilLayout as VeilLayout?)?.veil()
                    }
                }
            }
            Orientation.HORIZONTAL -> {
                removeAllViews()
                horizontalBinding = ClProfileDetailsHorizontalBinding.inflate(
                    LayoutInflater.from(context),
                    this
                )

                verticalBinding = null

                if (shimmerEnabled) {
                    (horizontalBinding?.veilLayout as VeilLayout?)?.run {
                        initVeil()
                    }
                    with(horizontalBinding) {
                        (this?.veilLayout as VeilLayout?)?.veil()
                    }
                }
            }
        }
    }

    fun setOnShareListener(onClickCallback: () -> Unit) {
        onShareListener = onClickCallback
    }

    companion object {
        fun WebelProfileDetails.bindDetails(
            orientation: Orientation? = null,
            verified: Boolean = false,
            categoryName: String = "",
            userName: String,
            userImage: String,
            urlProduct: String? = null,
            universalCode: String? = null,
            ratingsData: WebelRating? = null,
            fullRatingsData: Ratings? = null,
            warrantyVisible: Boolean = false,
        ) {
            // A null orientation keeps the current one. A new orientation is only stored here and
            // takes effect through the inflate check below.
            orientation?.let {
                setOrientation(it)
            }

            this.verified = verified
            this.categoryName = categoryName
            this.userName = userName
            this.userImage = userImage
            this.categoryImage = urlProduct
            this.warrantyVisible = warrantyVisible

            // Set ratings data if available
            fullRatingsData?.let {
                setRatingsData(it)
            }
            
            // Set ratings data if available
            ratingsData?.let {
                setProfessionalStatisticsRatings(it)
            }
            
            when (this.orientation) {
                Orientation.HORIZONTAL -> {
                    // Inflation happens only when this orientation has no binding yet, such as
                    // after a switch, so repeated binds reuse the same views. Unlike
                    // inflateLayout, this path sets up no veil.
                    if (horizontalBinding == null) {
                        removeAllViews()
                        horizontalBinding = ClProfileDetailsHorizontalBinding.inflate(
                            LayoutInflater.from(context),
                            this
                        )
                        verticalBinding = null
                    }

                    horizontalBinding?.run {
                        with(clWebelWarranty) {
                            visibility = if (warrantyVisible) View.VISIBLE else View.GONE

                            setDefaultTouchListener()
                            setOnSafeClickListener { }
                        }

                        ivShare.run {
                            setOnSafeClickListener {
                                // The share listener is read at tap time, so setOnShareListener
                                // may be called before or after binding.
                                onShareListener?.invoke()
                            }
                        }

                        ivVerified.run {
                            visibility = if (verified) View.VISIBLE else View.GONE
                        }

                        // categoryName here is the function parameter, which equals the field just
                        // assigned. A non-blank category is shown and the name uses the 14 style,
                        // while a blank one hides the category and the name uses the 16 style.
                        if (!categoryName.isBlank()) {
                            txtCategory.text = this@bindDetails.categoryName
                            txtCategory.show()
                            txtName.setTextAppearance(R.style.RobotoRegular14Text)
                        } else {
                            txtCategory.hide()
                            txtName.setTextAppearance(R.style.RobotoRegular16Text)
                        }

                        txtName.text = this@bindDetails.userName

                        (ivImage as ImageView).loadImageWithStroke(
                            context = context,
                            errorImage = R.drawable.ic_default_profile_image,
                            image = this@bindDetails.userImage
                        )

                        with(clRatings) {
                            // The ratings block is hidden only when the count is 0, so the average
                            // is not shown when there are no ratings.
                            if (ratingsCount != 0) {
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                            }
                        }

                        (txtRating as TextView).run {
                            val formattedRating = averageRating.formatFloat(1).trimTrailingZeros()
                            text = formattedRating
                        }

                        txtNumRatings.run {
                            val stringManager = StringManagerProvider.instance
                            val variables = StringManager.StringManagerVariables(
                                numberLong = FormatFloat(ratingsCount.toFloat())
                            )
                            // The count is passed as numberLong in the variables and substituted
                            // into the num_ratings text by StringManager.format.
                            val text = stringManager.format(stringManager.text(R.string.num_ratings), variables)
                            setText(text)
                        }

                        ivShare.visibility = if (showRatings) View.VISIBLE else View.GONE

                        (veilLayout as VeilLayout).unVeil()

                        // A null urlProduct hides the category image. Otherwise the image is
                        // loaded with ic_default_category as the error image.
                        this@bindDetails.categoryImage?.let {
                            val productImage = ivCategory as ImageView
                            productImage.show()
                            productImage.loadImageWithSize(
                                errorImage = R.drawable.ic_default_category,
                                image = it
                            )
                        } ?: (ivCategory as ImageView).hide()
                    }
                }
                Orientation.VERTICAL -> {
                    if (verticalBinding == null) {
                        removeAllViews()
                        verticalBinding = HomeDirectionBinding.inflate(
                            LayoutInflater.from(context),
                            this
                        )

                        horizontalBinding = null
                    }

                    // The vertical layout binds only the badge, category, name and photo;
                    // warranty, ratings, share and category image are not set here.
                    verticalBinding?.run {
                        with(ivVerified) {
                            visibility = if (verified) View.VISIBLE else View.GONE
                        }

                        if (!categoryName.isBlank()) {
                            (txtCategory as TextView).text = this@bindDetails.categoryName
                            (txtCategory as TextView).show()
                            (txtName as TextView).setTextAppearance(R.style.RobotoRegular14Text)
                        } else {
                            (txtCategory as TextView).hide()
                            (txtName as TextView).setTextAppearance(R.style.RobotoRegular16Text)
                        }

                        (txtName as TextView).text = this@bindDetails.userName

                        (ivImage as ImageView).loadImageWithStroke(
                            context = context,
                            errorImage = R.drawable.ic_default_profile_image,
                            image = this@bindDetails.userImage
                        )

                        (veilLayout as VeilLayout).unVeil()
                    }
                }
            }
        }

        /**
         * Only the horizontal binding is touched, so this call has no effect while the vertical
         * layout is in use or before any horizontal inflate. midMargin goes in the third argument
         * of setMargins.
         */
        fun WebelProfileDetails.applyParentMargin(midMargin: Int?) {
            horizontalBinding?.run {
                clParent.setMargins(null, null, midMargin, null, null, null)
            }
        }
    }
}
