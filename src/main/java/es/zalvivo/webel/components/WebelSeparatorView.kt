package es.zalvivo.webel.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A plain separator line between parts of a layout. The layout gives its size and, with
 * android:background, its colour; without one it is a light grey.
 */
class WebelSeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    init {
        if (background == null) setBackgroundColor(SEPARATOR_COLOR)
    }

    companion object {
        private val SEPARATOR_COLOR = Color.parseColor("#E6E6E6")
    }
}
