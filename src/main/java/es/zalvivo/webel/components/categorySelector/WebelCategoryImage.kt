/*
 * A category tile: a card with an image and a name, whose taps run a replaceable callback only
 * while the tile is enabled. The name and image come from XML attributes at construction, and the
 * selector sets them again when it binds a category to the tile.
 */
package es.zalvivo.webel.components.categorySelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.model.ImageUtils.loadImageWithSize
import es.zalvivo.webel.R.styleable as StyleableAttrs
import com.google.android.material.card.MaterialCardView
import com.google.firebase.messaging.ThreeViewBinding
import es.zalvivo.webel.R

class WebelCategoryImage : ConstraintLayout {
    private val binding = ThreeViewBinding.inflateCategoryCard(
        LayoutInflater.from(context), this, true
    )
    private var enabled = false
    var categorySelectedCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        (binding.c as MaterialCardView).setDefaultTouchListener()
        (binding.c as MaterialCardView).setOnSafeClickListener {
            // The callback is read at tap time, so a listener set after construction, or replaced
            // later, is the one that runs.
            categorySelectedCallback?.invoke()
        }
        // Applies the initial false state, so the tile sits at half opacity and ignores taps until
        // setCardEnabled(true) is called.
        setCardEnabled(enabled)

        // Styleable index 1 is the name, and a missing value becomes an empty string; index 0 is
        // the image. The TypedArray is recycled once both have been read.
        val typedValue = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelCategoryImage, 0, 0)
        setCategoryName(typedValue.getString(1) ?: "")
        setCategoryImage(typedValue.getDrawable(0))
        typedValue.recycle()
    }

    fun setCardEnabled(enabled: Boolean) {
        this.enabled = enabled
        (binding.c as MaterialCardView).isClickable = enabled
        (binding.c as MaterialCardView).isEnabled = this.enabled
        (binding.c as MaterialCardView).alpha = if (this.enabled) 1f else 0.5f
    }

    fun setCategoryImage(background: Any?) {
        (binding.d as ImageView).loadImageWithSize(
            R.drawable.ic_default_home_category,
            background,
            R.drawable.ic_loading_image_round
        )
    }

    fun setCategoryName(name: String) {
        (binding.e as TextView).text = name
    }

    fun setOnCategorySelectedListener(onClickCallback: () -> Unit) {
        categorySelectedCallback = onClickCallback
    }
}
