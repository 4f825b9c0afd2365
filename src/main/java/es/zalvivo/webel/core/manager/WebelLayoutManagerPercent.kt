/*
 * Gives a horizontal LinearLayoutManager a width rule for its items: every path that creates item
 * layout params (defaults, XML attributes, or conversion of existing params) passes the result
 * through applyPercentWidth before returning it.
 */
package es.zalvivo.webel.core.manager

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WebelLayoutManagerPercent(context: Context) : LinearLayoutManager(context) {
    override fun generateDefaultLayoutParams() =
        super.generateDefaultLayoutParams().also { lp ->
            applyPercentWidth(lp)
        }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet) =
        RecyclerView.LayoutParams(c, attrs).also { lp ->
            applyPercentWidth(lp)
        }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams) =
        super.generateLayoutParams(lp).also { layoutParams ->
            applyPercentWidth(layoutParams)
        }

    fun applyPercentWidth(lp: RecyclerView.LayoutParams) {
        // Only horizontal lists are changed; the width is the RecyclerView's inner width, without
        // left and right padding, times a fixed factor, truncated to Int.
        if (orientation == HORIZONTAL) {
            lp.width = ((width - paddingLeft - paddingRight) * 0f).toInt()
        }
    }
}
