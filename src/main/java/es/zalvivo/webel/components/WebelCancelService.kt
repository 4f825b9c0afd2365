package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.CancelServiceBinding
import app.dimens.hide
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.SizeType
import app.ui.helpers.BaseListActivity
import es.zalvivo.webel.R

class WebelCancelService : ConstraintLayout {
	/**
	 * Built from an activity, no style is applied, so neither row is shown or hidden here and no
	 * click listener is set until setStyle is called.
	 */
	constructor(activity: BaseListActivity) : super(activity)

	val binding = CancelServiceBinding.inflate(LayoutInflater.from(context), this)

	private val defaultSize = SizeType.SMALL

	private var cancelCallback: (() -> Unit)? = null

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebelCancelService, 0, 0)

		// When the attribute is absent the value 1 is looked up among the SizeType values.
		val bgStyle = typedArray.getInt(0, 1)
		// Unknown attribute values fall back to the large style
		val st = SizeType.values().associateBy { it.value }[bgStyle] ?: SizeType.LARGE

		setStyle(st)

		typedArray.recycle()
	}

	/**
	 * Only the row for the chosen size gets a listener; a listener attached to the other row by an
	 * earlier call stays in place.
	 */
	fun setStyle(style: SizeType) {

		if (style == SizeType.LARGE) {
			(binding.wbtnCancel as WebelMainButton).setSafeOnClickListener {
				cancelCallback?.invoke()
			}
			(binding.clCancelLarge as View).show()
			binding.clCancelSmall.hide()
		} else {
			binding.clCancelSmall.setOnSafeClickListener {
				cancelCallback?.invoke()
			}
			(binding.clCancelLarge as View).hide()
			binding.clCancelSmall.show()
		}
	}

	fun setOnCancelServiceListener(onClickCallback: () -> Unit) {
		cancelCallback = onClickCallback
	}
}
