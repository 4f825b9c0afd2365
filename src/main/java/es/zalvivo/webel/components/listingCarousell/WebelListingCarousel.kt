/*
 * Hosts a horizontal carousel of listings with a loading overlay, a see-all link and a
 * create-first card, and passes their clicks to callbacks the owner registers. Construction
 * inflates the layout, connects the ListingAdapter to the listings list, adds spacing and starts
 * the loading animation. The carousel therefore shows as loading until showLoading(false) is
 * called. Clicks from the adapter and the two buttons go through lambdas that read the listener
 * fields only when a click happens, so the set methods can be called at any time after
 * construction.
 */
package es.zalvivo.webel.components.listingCarousell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.databinding.ComponentListingCarouselBinding as CancelServiceBinding
import app.carousel.ListingAdapter
import com.airbnb.lottie.LottieDrawable
import app.model.getUsableWidth
import app.model.hasUserId
import app.model.isClientUser
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.listing.Listing
import app.dimens.hideView
import app.dimens.pxToDp
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView

class WebelListingCarousel(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    val binding: CancelServiceBinding
    val listings = ArrayList<Listing>()
    val adapter: ListingAdapter

    private var onSeeAllClickListener: (() -> Unit)? = null
    private var onCreateFirstClickListener: (() -> Unit)? = null
    private var onAddItemClickListener: (() -> Unit)? = null
    private var onItemClickListener: ((String) -> Unit)? = null
    private var onShareClickListener: ((String) -> Unit)? = null

    // The same callbacks, read by CarouselCallback: a listing, its action, the add and see-all buttons.
    internal val onListingClick get() = onItemClickListener
    internal val onListingActionClick get() = onShareClickListener
    internal val onPrimaryButtonClick get() = onAddItemClickListener
    internal val onSecondaryButtonClick get() = onSeeAllClickListener
    /** The create-first card's click, read by ActionClickLambda. */
    internal val onClickCallback get() = onCreateFirstClickListener

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.component_listing_carousel, this, false)
        addView(view)

        binding = CancelServiceBinding.bind(view)

        binding.rvImages.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            context,
            androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
            false
        )

        // The cast does not copy, so the adapter and the listings field share one list object.
        adapter = ListingAdapter(0, context, listings as ArrayList<Any>)
        // Ids arrive untyped and are cast to String. Each lambda looks up its listener at click
        // time, so while a listener is null the click does nothing.
        adapter.onItemClick = { listingId -> onItemClickListener?.invoke(listingId as String) }
        adapter.onAddressSelected = { listingId -> onShareClickListener?.invoke(listingId as String) }
        adapter.onAddClick = { onAddItemClickListener?.invoke() }

        // Removes the decoration at index 0, if there is one, before the spacing decoration is
        // added, so that spacing is not applied twice.
        if (binding.rvImages.itemDecorationCount > 0) {
            binding.rvImages.removeItemDecorationAt(0)
        }
        val sizePercent = 0.04
        // Spacing is 4% of the usable width, cut to whole pixels: a 1080 px width gives 43 px,
        // which then goes through pxToDp. The cast requires the view to be created with a
        // BaseActivity context.
        val spacingPx = ((context as BaseActivity<*>).getUsableWidth() * sizePercent).toInt()
        binding.rvImages.addItemDecoration(
            decoration.SpacingItemDecoration(
                context = context,
                spacing = pxToDp(spacingPx),
                spacingTop = true,
                spacingBottom = true,
                lateralMarginOn = true
            )
        )

        binding.rvImages.adapter = adapter

        binding.txtSeeAll.setDefaultTouchListener()
        binding.cvCreateFirstListing.setDefaultTouchListener()

        showLoading(true)

        binding.cvCreateFirstListing.setOnSafeClickListener { onCreateFirstClickListener?.invoke() }
        binding.txtSeeAll.setOnSafeClickListener { onSeeAllClickListener?.invoke() }

        val array = context.obtainStyledAttributes(attrs, R.styleable.WebelListingCarousel, 0, 0)
        array.recycle()
    }

    fun showLoading(show: Boolean) {
        if (!show) {
            binding.clLoading.hideView()
            return
        }

        binding.lavLoading.apply {
            val context = this@WebelListingCarousel.context

            // Client users and sessions with no user id both get the client animation. Only a
            // non-client user with a user id gets the professional one.
            val newRawRes = when {
                context.isClientUser() -> R.raw.normal_loading_client
                !context.hasUserId() -> R.raw.normal_loading_client
                else -> R.raw.normal_loading_professional
            }

            setAnimation(newRawRes)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        binding.clLoading.showView()
    }

    fun setOnSeeAllClickListener(onClickCallback: () -> Unit) { this.onSeeAllClickListener = onClickCallback }

    fun setOnCreateFirstClickListener(onClickCallback: () -> Unit) { this.onCreateFirstClickListener = onClickCallback }

    fun setOnAddItemClickListener(onClickCallback: () -> Unit) { this.onAddItemClickListener = onClickCallback }

    fun setOnItemClickListener(onClickCallback: (String) -> Unit) { this.onItemClickListener = onClickCallback }

    fun setOnShareClickListener(onClickCallback: (String) -> Unit) { this.onShareClickListener = onClickCallback }
}
