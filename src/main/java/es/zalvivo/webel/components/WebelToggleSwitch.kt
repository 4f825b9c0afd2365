package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import es.zalvivo.webel.R

/**
 * The switch of WebelSwitch: its thumb and track take the client or the professional colour.
 */
class WebelToggleSwitch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchCompat(context, attrs) {

    fun setIsClient(isClient: Boolean) {
        val colors = ContextCompat.getColorStateList(
            context,
            if (isClient) R.color.client_100 else R.color.professional_100
        )
        thumbTintList = colors
        trackTintList = colors
    }
}
