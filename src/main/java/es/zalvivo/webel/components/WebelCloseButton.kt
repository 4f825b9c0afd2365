/*
 * Builds a close button by inflating a layout into this ConstraintLayout, then tinting the
 * container and the icon according to an integer style attribute read once at construction.
 * Variants 0, 1 and 4 choose between professional and client colours. They use the professional
 * colours only when AppPreferences reports a non-client user who also has a non-blank token;
 * variants 2, 3 and 5 use fixed colours. Because styling happens only in init, a later change of
 * role does not re-tint an existing button.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.dimens.UiUtils
import app.model.AppPreferences
import es.zalvivo.webel.R.styleable as StyleableAttrs
import es.zalvivo.webel.databinding.ComponentCloseButtonBinding

class WebelCloseButton(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Raw attribute value; 0 to 5 each have a branch, and any other value leaves the icon untinted
     * and the container with its layout default.
     */
    val variant: Int

    init {
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout root that the binding needs.
        val view = LayoutInflater.from(context).inflate(es.zalvivo.webel.R.layout.component_close_button, this, false)
        addView(view)
        val binding = ComponentCloseButtonBinding.bind(view)
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelCloseButton, 0, 0)
        // Index 0 of the styleable, defaulting to 0, so omitting the attribute gives the
        // role-coloured filled look.
        variant = a.getInt(0, 0)
        // The icon is set as background rather than image source so that the backgroundTintList
        // calls below recolour it; variant 3 swaps it for a grey drawable instead.
        binding.ivClose.background = ContextCompat.getDrawable(context, es.zalvivo.webel.R.drawable.ic_close)
        // The variant attribute picks the tints; the coloured variants also depend on the user role
        when (variant) {
            5 -> {
                binding.clParent.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.greyscale_60)
                binding.ivClose.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.greyscale_140)
            }
            0 -> {
                // Both conditions are required: a non-client user without a token still gets the
                // client colours.
                if (!AppPreferences.isClientUser(context) &&
                    AppPreferences.getApiToken2(context).isNotBlank()
                ) {
                    binding.clParent.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.professional_40)
                    binding.ivClose.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.professional_100)
                } else {
                    binding.clParent.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.client_40)
                    binding.ivClose.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.client_100)
                }
            }
            1 -> {
                binding.clParent.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.transparent)
                if (!AppPreferences.isClientUser(context) &&
                    AppPreferences.getApiToken2(context).isNotBlank()
                ) {
                    binding.ivClose.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.professional_100)
                } else {
                    binding.ivClose.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.client_100)
                }
            }
            3 -> {
                // Removes the container background outright instead of tinting it, and relies on
                // the grey drawable rather than a tint for the icon.
                binding.clParent.background = null
                binding.ivClose.background = ContextCompat.getDrawable(context, es.zalvivo.webel.R.drawable.ic_close_grey)
            }
            4 -> {
                if (!AppPreferences.isClientUser(context) &&
                    AppPreferences.getApiToken2(context).isNotBlank()
                ) {
                    binding.clParent.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.professional_40)
                } else {
                    binding.clParent.backgroundTintList =
                        ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.client_40)
                }
                binding.ivClose.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.navy)
            }
            2 -> {
                binding.clParent.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.white_opacity_25)
                binding.ivClose.backgroundTintList =
                    ContextCompat.getColorStateList(context, es.zalvivo.webel.R.color.white)
            }
        }

        // Attached after styling, so the touch feedback applies to the final tinted container.
        UiUtils.setDefaultTouchListener(binding.clParent, 1f)
        a.recycle()
    }

}
