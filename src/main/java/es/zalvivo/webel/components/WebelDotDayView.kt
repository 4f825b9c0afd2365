/*
 * Plain view that always draws the dot-day selector drawable as its background; its styleable
 * attributes are obtained and recycled without any being read.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import es.zalvivo.webel.R.styleable as StyleableAttrs

class WebelDotDayView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelDotDayView, 0, 0)
        background = ContextCompat.getDrawable(context, es.zalvivo.webel.R.drawable.shape_dot_day_selector)
        a.recycle()
    }
}
