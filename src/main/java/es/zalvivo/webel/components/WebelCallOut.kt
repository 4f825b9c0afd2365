/*
 * A callout view holding an icon, a text and a styled background. The attribute constructor reads
 * four styleable entries and routes each through the same public setters that callers can use
 * later. Int overloads take resource ids and delegate to the Drawable and String versions.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.coroutines2.textResStr
import app.dispatch.ActivityPreferencesBinding
import compat.ColorUtils
import es.zalvivo.webel.R

class WebelCallOut : ConstraintLayout {

	/**
	 * Property initialisers run after the super call and before either constructor body, so the
	 * binding exists when the attribute constructor calls the setters.
	 */
	private val binding = ActivityPreferencesBinding.inflate(LayoutInflater.from(context), this, true)

	/**
	 * No attributes are applied here, so icon, text and background stay as the layout defines them
	 * until a setter is called.
	 */
	constructor(context: Context) : super(context) {

	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebelCallOut, 0, 0)

		setIcon(typedArray.getDrawable(3))
		// When the attribute is absent, the stroke-shape drawable is used as the background.
		setCallOutBackground(typedArray.getDrawable(0) ?: ColorUtils.getDrawable(context, R.drawable.shape_main_button_stroke_empty))
		// The default of -1 makes a missing attribute leave the tint untouched.
		setCallOutBackgroundColor(typedArray.getResourceId(2, -1))
		// A missing string clears the text to empty.
		setText(typedArray.getString(1) ?: "")
		typedArray.recycle()
	}

	fun setCallOutBackground(background: Drawable?) {
		binding.root.background = background
	}

	// -1 means no background color was set
	fun setCallOutBackgroundColor(color: Int) {
		if (color == -1) return
		// The argument is a colour resource id, not a colour value, because it is resolved through
		// getColorStateList.
		binding.root.backgroundTintList = ColorUtils.getColorStateList(context, color)
	}

	fun setIcon(icon: Int) {
		setIcon(ColorUtils.getDrawable(context, icon))
	}

	fun setText(text: Int) {
		setText(text.textResStr())
	}

	fun setIcon(icon: Drawable?) {
		binding.icon.setImageDrawable(icon)
	}

	fun setText(spanned: SpannableStringBuilder) {
		binding.text.text = spanned
	}

	fun setText(text: String) {
		binding.text.text = text
	}
}
