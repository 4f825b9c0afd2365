/*
 * A compound view that shows either an add-address prompt or an address card, and forwards taps on
 * each to the callbacks set on it. setAddress picks which of the two is visible from whether the
 * address is null. For a non-null address it colours the icon, text and background by the
 * address's isInsideProfArea flag. After every update, null or not, it invokes the show callback.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.SupportSectionsBinding
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.hide
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.getThemeColor100
import compat.ColorUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.Address

class WebelAddServiceDirection(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

	var addClickCallback: (() -> Unit)? = null
	var addressClickCallback: (() -> Unit)? = null
	private var showCallback: (() -> Unit)? = null

	/**
	 * The layout is inflated without attaching it and then added by hand, so the inflated root
	 * becomes this view's single child that the binding wraps.
	 */
	private val binding = SupportSectionsBinding.bind(LayoutInflater.from(context).inflate(R.layout.component_add_service_direction, this, false).also {
		addView(it)
	})

	init {

		val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebelAddServiceDirection, 0, 0)
		// Both listeners read their callback field when the tap happens, so a callback set after
		// construction still takes effect, and a null callback makes the tap do nothing.
		binding.clAddAddress.setOnSafeClickListener {
			addClickCallback?.invoke()
		}
		binding.clDirection.setOnSafeClickListener {
			addressClickCallback?.invoke()
		}

		typedArray.recycle()
	}

	fun setOnAddressShowListener(onClickCallback: () -> Unit) {
		showCallback = onClickCallback
	}

	fun setOnAddressAddClickListener(onClickCallback: () -> Unit) {
		addClickCallback = onClickCallback
	}

	fun setOnAddressClickListener(onClickCallback: () -> Unit) {
		addressClickCallback = onClickCallback
	}

	/**
	 * Passing null switches back to the add prompt but leaves the card's last text and colours in
	 * place.
	 */
	fun setAddress(address: Address?) {
		if (address != null) {
			binding.clDirection.show()
			binding.clAddAddress.hide()
			binding.textView16.text = address.formatStreet
			val brandColor = context.getThemeColor100()

			// The flag is compared with true, so a null value takes the grey branch, the same as
			// false.
			if (address.isInsideProfArea == true) {
				binding.ivAddress.setColorFilter(brandColor, PorterDuff.Mode.SRC_IN)
				binding.textView16.setTextColor(brandColor)
				binding.linearLayout6.backgroundTintList = ColorUtils.getColorStateList(context, R.color.light_client_background)
			} else {
				binding.ivAddress.setColorFilter(ColorUtils.getColor(context, R.color.greyscale_100), PorterDuff.Mode.SRC_IN)
				binding.textView16.setTextColor(ColorUtils.getColor(context, R.color.greyscale_100))
				binding.linearLayout6.backgroundTintList = ColorUtils.getColorStateList(context, R.color.greyscale_20)
			}

		} else {
			binding.clDirection.hide()
			binding.clAddAddress.show()
		}
		// This runs after the visibility switch on both branches, so the listener sees the final
		// state.
		showCallback?.invoke()
	}

}
