/*
 * Checkbox that applies its look in code from both constructors: a 16dp start padding, a regular
 * 16 text style and a button drawable chosen by whether the context belongs to a client user.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import app.dimens.UiUtils
import app.model.isClientUser
import compat.ColorUtils
import es.zalvivo.webel.R

/**
 * Custom checkbox.
 * Adds start padding and uses a custom drawable that depends on the user type.
 */
open class WebelCheckBox : AppCompatCheckBox {
  /**
   * Passes null attrs, so only the code-set styling applies.
   */
  constructor(context: Context) : super(context, null) {
    setCustomAttrs(context)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setCustomAttrs(context)
  }

  private fun setCustomAttrs(context: Context) {
    val padding = UiUtils.dpToPx(16)
    // Only the left padding is replaced, and the current top, right and bottom values are kept.
    setPadding(padding, paddingTop, paddingRight, paddingBottom)
    setTextAppearance(R.style.RobotoRegular16Text)
    buttonDrawable = ColorUtils.getDrawable(
      context,
      if (context.isClientUser()) R.drawable.custom_checkbox_client else R.drawable.custom_checkbox_professional
    )
  }
}
