/*
 * Shows one rating's header, with the reviewer's name, picture, a relative date and the rate,
 * inside a veiled card. The constructor inflates the layout, checks that each view exists, stores
 * them in a CancelServiceBinding and covers the card. bindModel fills the views by looking them up
 * again by ID instead of going through the binding, and then unveils the layout root, which is
 * child 0.
 */
package app.ui2

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

import com.skydoves.androidveil.VeilLayout

import es.zalvivo.webel.R

import app.bindings.CancelServiceBinding
import app.dimens.UiUtils
import app.ui.helpers.BaseListActivity
import app.model.ImageUtils.loadImageWithStroke
import app.model.formatFloat
import es.zalvivo.webel.models.ImageSet
import java.util.Date

class RatingInfoView(activity: BaseListActivity): ConstraintLayout(activity) {
    val binding: CancelServiceBinding

    init {
        // attachToRoot is false and addView follows, so the inflated root is child 0, which
        // bindModel casts to VeilLayout.
        val view = LayoutInflater.from(this.context).inflate(R.layout.component_rating_details_info, this, false)
        this.addView(view)
        // Every view of the layout must be present, otherwise inflation fails naming the missing ID
        fun <T : View> requireView(id: Int): T =
            view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val clBack = requireView<ConstraintLayout>(R.id.clBack)
        val clRate = requireView<ConstraintLayout>(R.id.clRate)
        val guideline88 = requireView<Guideline>(R.id.guideline88)
        val guideline91 = requireView<Guideline>(R.id.guideline91)
        val imageView126 = requireView<ImageView>(R.id.imageView126)
        val ivImage = requireView<ImageView>(R.id.ivImage)
        val txtDaysAgo = requireView<TextView>(R.id.txtDaysAgo)
        val txtName = requireView<TextView>(R.id.txtName)
        val txtRate = requireView<TextView>(R.id.txtRate)
        // Throws ClassCastException if the layout root is not a VeilLayout.
        val veilView = view as VeilLayout
        // Arguments are positional, so their order has to follow the constructor's parameter
        // order.
        binding = CancelServiceBinding(
            veilView,
            clBack,
            clRate,
            guideline88,
            guideline91,
            imageView126,
            ivImage,
            txtDaysAgo,
            txtName,
            txtRate,
            veilView
        )
        UiUtils.initVeil(binding.veilView)
        binding.veilView.veil()
    }

    /**
     * Shows the reviewer's name and picture, how long ago the rating was given and its final rate
     * (none when null), then lifts the veil.
     */
    fun bindModel(name: String, image: ImageSet, date: Date, rate: Float?) {
        // findViewById on this view searches the added child's tree, and the safe calls skip any
        // view that isn't found without throwing.
        findViewById<TextView>(R.id.txtName)?.text = name
        findViewById<ImageView>(R.id.ivImage)?.loadImageWithStroke(context, R.drawable.ic_default_profile_image, image.m, R.drawable.ic_loading_image_round)
        // The minimum resolution is one day, so spans shorter than a day are not given in hours or
        // minutes.
        findViewById<TextView>(R.id.txtDaysAgo)?.text =
            DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS)
        // A null rate writes an empty string, so no earlier value stays on screen.
        findViewById<TextView>(R.id.txtRate)?.text = rate?.formatFloat(1).orEmpty()
        (getChildAt(0) as VeilLayout).unVeil()
    }
}
