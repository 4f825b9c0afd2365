/*
 * Shows a country's flag and dial code in an inflated layout and passes taps on its root container
 * to a callback. Assigning country stores it and refreshes both texts, and reading it before the
 * first assignment throws.
 */
package es.obtera.components.countryselector.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import componentbindings.FragmentProfileBinding
import countries.Country
import es.zalvivo.webel.R
import app.dimens.setOnSafeClickListener

class FlagDialSelector
constructor(
  context: Context,
  attrs: AttributeSet,
) : ConstraintLayout(context, attrs) {

  val binding: FragmentProfileBinding

  // Backed by the nullable selectedCountry, so it acts like lateinit: it has no default and throws
  // until it is first set.
  var country: Country
    get() =
      selectedCountry
        ?: throw UninitializedPropertyAccessException("lateinit property country has not been initialized")
    set(value) {
      selectedCountry = value
      binding.txtFlag.text = value.flag
      binding.txtDial.text = value.dialCode
    }

  private var selectedCountry: Country? = null
  private var onClickCallback: (() -> Unit)? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.component_flag_dial_selector, this)
    binding = FragmentProfileBinding.bind(this)
    val array = context.obtainStyledAttributes(attrs, R.styleable.FlagDialSelector, 0, 0)

    // The callback is read on each tap, so setOnClickListener may run after init; with none set, a
    // tap does nothing.
    binding.clParent.setOnSafeClickListener { onClickCallback?.invoke() ?: Unit }

    array.recycle()
  }

  fun setOnClickListener(onClickCallback: () -> Unit) {
    this.onClickCallback = onClickCallback
  }
}
