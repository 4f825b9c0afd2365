/*
 * A back-button view whose icon look comes from a CardStyle. The style is read from the XML
 * attribute at construction and can be changed later through setStyle. setStyle first resets the
 * icon, its background, tint and padding to a common base. Each style then applies its own changes
 * on top, so a rounded background left by an earlier style does not carry over.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.BudgetActiveViewHolder
import app.dimens.dpToPx
import app.dimens.setDefaultTouchListener
import app.model.CardStyle
import app.model.getThemeColor100
import compat.ColorUtils
import es.zalvivo.webel.R

class WebelBackButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

	private val binding = BudgetActiveViewHolder.bind(LayoutInflater.from(context).inflate(R.layout.component_back_button, this, false).also { view ->
		addView(view)
	})

	private var style: CardStyle = CardStyle.NORMAL

	init {

		binding.clBack.setDefaultTouchListener()

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebelBackButton, 0, 0)
		// Index 0 of the styleable array is read with 0 as the default when the attribute is
		// absent, then matched against each CardStyle's value.
		val bgStyle = typedArray.getInt(0, 0)
		// Unknown attribute values fall back to the normal style
		val backButtonStyle = CardStyle.values().associateBy { it.value }[bgStyle] ?: CardStyle.NORMAL

		setStyle(backButtonStyle)

		typedArray.recycle()
	}

	fun setStyle(style: CardStyle) {
		this.style = style

		binding.ivBack.setImageResource(R.drawable.ic_back)
		binding.ivBack.background = null
		binding.ivBack.backgroundTintList = null
		val startMargin = 8.dpToPx()
		val endMargin = 8.dpToPx()
		val bottomMargin = 8.dpToPx()
		// setPadding takes left, top, right, bottom, so the base is 0 on the left and 8dp on the
		// other three sides.
		binding.ivBack.setPadding(0, startMargin, endMargin, bottomMargin)

		// Any other CardStyle value keeps the reset base and whatever colour filter was set
		// before, since the filter is not cleared above.
		when (this.style) {
			CardStyle.NORMAL -> {
				binding.clBack.background = null
				binding.ivBack.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)

			}
			CardStyle.WHITE -> {
				binding.clBack.background = null
				binding.ivBack.setColorFilter(ColorUtils.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)

			}
			CardStyle.WHITE_ROUNDED -> {
				// Only this style pads all four sides. It also leaves clBack's background
				// untouched, unlike the other three branches.
				binding.ivBack.setPadding(8.dpToPx(), 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
				binding.ivBack.background = ColorUtils.getDrawable(context, R.drawable.ic_loading_image_round)
				binding.ivBack.backgroundTintList = ColorUtils.getColorStateList(context, R.color.white_opacity_25)
				binding.ivBack.setColorFilter(ColorUtils.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
			}
			CardStyle.SIMPLE -> {
				binding.clBack.background = null
				// Replaces the icon set during the reset.
				binding.ivBack.setImageResource(R.drawable.ic_simple_back)
				binding.ivBack.setColorFilter(context.getThemeColor100(), PorterDuff.Mode.SRC_IN)

			}
			else -> {
			}

		}
	}
}
