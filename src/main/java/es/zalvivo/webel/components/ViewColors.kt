package es.zalvivo.webel.components

import android.view.View
import androidx.core.content.ContextCompat

/**
 * Tints the background of view with the colour resource color.
 */
fun updateBgColor(view: View, color: Int) {
    view.backgroundTintList = ContextCompat.getColorStateList(view.context, color)
}
