/*
 * A ConstraintLayout row with a title, a collapsible content area, an arrow and an optional image.
 * The content is kept in text and copied to the view by updateText, which then calls
 * updateExpandState. That method reads expanded and imageResId to open or close the area and to
 * restyle the title and arrow. A click on the inflated root runs handleClick, which reports to
 * expandListener before it toggles the state.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.AddEventBinding
import compat.ColorUtils
import com.bumptech.glide.Glide
import app.model.isActivityAlive
import es.zalvivo.webel.R
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.dimens.animateExpand
import app.dimens.collapse
import app.dimens.hideView
import app.dimens.showView

class WebelExpandableText : ConstraintLayout {

	/**
	 * The layout is inflated without attaching, then added to this view by also(::addView) before
	 * bind runs, so every view the binding reaches is already a child of this layout.
	 */
	@JvmField val binding = AddEventBinding.bind(LayoutInflater.from(context).inflate(R.layout.component_expandable_text, this, false).also(::addView))
	/**
	 * Holds either a String or a SpannableStringBuilder, because updateText handles no other type.
	 * It stays null until a setExpandableText overload runs, and the XML constructor always runs
	 * one.
	 */
	@JvmField var text: CharSequence? = null
	@JvmField var expanded = false
	/**
	 * Non-null once setImage has run; on expand, updateExpandState shows the image view only when
	 * this is set.
	 */
	@JvmField var imageResId: Int? = null
	@JvmField var expandListener: ((Boolean) -> Unit)? = null

	private fun setTopSeparatorVisibility(hasTopSeparator: Boolean) {
		(binding.topSeparator as WebelSeparatorView).run {
			when {
				hasTopSeparator -> showView()
				else -> hideView()
			}
		}
	}

	fun setBotSeparatorVisibility(hasBotSeparator: Boolean) {
		(binding.botSeparator as WebelSeparatorView).run {
			when {
				hasBotSeparator -> showView()
				else -> hideView()
			}
		}
	}

	fun setExpandableText(text: String) {
		this.text = text
		updateText()
	}

	fun setExpandableText(text: SpannableStringBuilder) {
		this.text = text
		(binding.txtContent as TextView).movementMethod = LinkMovementMethod()
		updateText()
	}

	fun setImage(url: Int) {
		// Recorded before the activity check, so a later expand still shows the image view even
		// when the Glide load was skipped.
		imageResId = url
		(binding.ivImage as ImageView).run {
			when {
				this@run.context.isActivityAlive() -> {
					Glide.with(this)
							.asDrawable()
							.load(url)
							.into(this)
				}
			}

		}
	}

	fun setIsExpanded(isExpanded: Boolean) {
		expanded = isExpanded
		updateExpandState()
	}

	fun setText(text: String) {
		(binding.txtText as TextView).text = text
	}

	/**
	 * Expanded shows the image if one was set, animates llExpanded open, turns the arrow to 270
	 * degrees and uses the semibold title tinted with the text colour. Collapsed closes the area,
	 * turns the arrow to 180 degrees and uses the regular title in greyscale_100. Only the
	 * expanded branch touches the image view.
	 */
	fun updateExpandState() {
		when {
			expanded -> {
				binding.run {
					imageResId?.let {
						(ivImage as ImageView).showView()
					}
					(llExpanded as LinearLayout).animateExpand({
						it.invoke()
					})
					(ivArrow as ImageView).rotation = 270F
					(txtText as TextView).setTextAppearance(R.style.RobotoSemiBold16Text)
					(ivArrow as ImageView).setColorFilter(
							ColorUtils.getColor(
									context,
									R.color.text
							), PorterDuff.Mode.SRC_IN
					)
				}

			}
			else -> {
				binding.run {
					(llExpanded as LinearLayout).collapse()
					(ivArrow as ImageView).rotation = 180F
					(txtText as TextView).setTextAppearance(R.style.RobotoRegular16Text)
					(ivArrow as ImageView).setColorFilter(
							ColorUtils.getColor(context, R.color.greyscale_100),
							PorterDuff.Mode.SRC_IN
					)

				}

			}
		}
	}

	fun updateText() {
		// A null text, or a CharSequence of another type, leaves txtContent unchanged, but the
		// expand state is still refreshed.
		when (text) {
			is String -> (binding.txtContent as TextView).text = text as String
			is SpannableStringBuilder -> (binding.txtContent as TextView).text = text as SpannableStringBuilder
		}
		updateExpandState()
	}

	fun handleClick() {
		// The listener is told whether content is set, and it is told before the state flips.
		val isSpanned = text != null
		expandListener?.invoke(isSpanned)
		when {
			// With no content only the flag flips and no view changes. A later updateText applies
			// whatever value the flag holds by then, so two clicks on an empty row leave it
			// collapsed with no animation.
			text == null -> {
				expanded = !expanded
			}
			else -> setIsExpanded(!expanded)
		}
	}

	fun setOnExpandListener(onClickCallback: (isSpanned: Boolean) -> Unit) {
		this.expandListener = onClickCallback
	}

	constructor(context: Context) : super(context) {
		(binding.root as ConstraintLayout).setOnClickListener { handleClick() }
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		(binding.root as ConstraintLayout).setOnClickListener { handleClick() }
		(context.obtainStyledAttributes(
				attrs,
				StyleableAttrs.WebelExpandableText, 0, 0
		)).run {
			// Attribute indices are positional: 0 is the title, 1 the content, 3 the top
			// separator, 2 the bottom separator and 4 the initial expanded state. Missing content
			// becomes an empty string, so text is never null for rows built from XML.
			setText(getString(0) ?: "")
			setExpandableText(getString(1) ?: "")
			setTopSeparatorVisibility(getBoolean(3, true))
			setBotSeparatorVisibility(getBoolean(2, true))
			// This comes last so the XML's initial state replaces the collapsed state that
			// setExpandableText already applied.
			setIsExpanded(getBoolean(4, false))
			recycle()
		}
	}
}
