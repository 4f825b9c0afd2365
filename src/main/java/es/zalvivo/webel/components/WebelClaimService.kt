/*
 * Claim-service view that inflates its layout into itself and forwards a tap on its main button to
 * onClaimService. One constructor takes a BaseListActivity for creation in code, and the other
 * takes an AttributeSet for XML. Both wire the same click, so the callback can be set at any time
 * through setOnClaimServiceListener or by assigning the property.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui.helpers.BaseListActivity

class WebelClaimService : ConstraintLayout {
  var onClaimService: (() -> Unit)? = null

  constructor(context: BaseListActivity) : super(context) {
    val binding: SixViewBinding = SixViewBinding.inflateClaimService(
      LayoutInflater.from(context), this
    )
    val fullButton: WebelMainButton = binding.k as WebelMainButton
    // The lambda reads onClaimService at tap time, so a listener set after construction is used,
    // and a tap with none set does nothing.
    fullButton.setSafeOnClickListener { onClaimService?.invoke() }
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    val binding: SixViewBinding = SixViewBinding.inflateClaimService(
      LayoutInflater.from(context), this
    )
    val fullButton: WebelMainButton = binding.k as WebelMainButton
    fullButton.setSafeOnClickListener { onClaimService?.invoke() }

    val customAttrsArray = context.obtainStyledAttributes(
      attrs, StyleableAttrs.claimServiceAttrs, 0, 0
    )

    customAttrsArray.recycle()
  }

  fun setOnClaimServiceListener(onClickCallback: () -> Unit) {
    onClaimService = onClickCallback
  }
}
