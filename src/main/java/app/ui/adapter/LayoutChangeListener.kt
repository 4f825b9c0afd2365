/*
 * Reacts to layout changes of views that host popups, headers and custom widgets, and the integer
 * kind picks the behaviour for the object held in target. One branch repositions a showing popup.
 * Another measures a header against its anchor and tooltip and posts follow-up work when the
 * layout has to flip.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import app.ui.callbacks2.LayoutListener
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector

class LayoutChangeListener(val target: Any, val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (kind) {
            0 -> {
                target as PlayerControlsView
                // Pure moves with an unchanged width and height are ignored, and so is a popup
                // that is not showing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    val popupWindow = target.popupWindow
                    if (popupWindow.isShowing) {
                        target.resizePopup()
                        val x = target.width - popupWindow.width
                        val margin = target.popupMargin
                        // With a target width of 1080, a popup width of 400 and a margin of 16,
                        // the popup goes to x 648 and sits its own height plus 16 above the view;
                        // the two -1 values keep its size.
                        popupWindow.update(v, x - margin, -popupWindow.height - margin, -1, -1)
                    }
                }
            }
            1 -> {
                target as LoadingController
                val header = target.header
                // Header space is measured inside its padding, while the anchor and tooltip
                // heights include their margins minus padding.
                val width = header.width - header.paddingLeft - header.paddingRight
                val height = header.height - header.paddingBottom - header.paddingTop

                val anchor = target.anchor
                // A null anchor adds no padding and no height.
                val anchorPaddingX = if (anchor != null) anchor.paddingLeft + anchor.paddingRight else 0
                val anchorWidth = LoadingController.measureWidth(anchor) - anchorPaddingX
                var anchorOuterHeight = 0
                if (anchor != null) {
                    anchorOuterHeight = anchor.height
                    val params = anchor.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        anchorOuterHeight += params.topMargin + params.bottomMargin
                    }
                }
                val anchorPaddingY = if (anchor != null) anchor.paddingTop + anchor.paddingBottom else 0
                val anchorHeight = anchorOuterHeight - anchorPaddingY

                val startViewWidth = LoadingController.measureWidth(target.startView)
                val endViewWidth = LoadingController.measureWidth(target.endView)
                // The needed width is the larger of the anchor's width and the combined start and
                // end view widths.
                val startWidth = maxOf(anchorWidth, endViewWidth + startViewWidth)

                val tooltip = target.tooltip
                var tooltipHeight = 0
                if (tooltip != null) {
                    tooltipHeight = tooltip.height
                    val params = tooltip.layoutParams
                    if (params is ViewGroup.MarginLayoutParams) {
                        tooltipHeight += params.topMargin + params.bottomMargin
                    }
                }

                // The header must be taller than two tooltips plus the anchor; with a tooltip of
                // 40 and an anchor of 100, an inner height of 200 fits but 180 does not.
                val isFullHeight = height > tooltipHeight * 2 + anchorHeight
                val isFullWidth = width > startWidth

                // Flip when the views no longer fit inside the header
                val flipped = !isFullWidth || !isFullHeight
                val changed = flipped != target.flipped
                target.flipped = flipped

                if (changed) {
                    // Posting defers the work until after this layout pass, and it happens only
                    // when the flipped state changes, so repeated layouts in the same state post
                    // nothing.
                    v.post(PostRunnable(target, 5))
                }

                val widthChanged = right - left != oldRight - oldLeft
                // Task 6 is posted on every width change while the views fit, even if flipped did
                // not change.
                if (!flipped && widthChanged) {
                    v.post(PostRunnable(target, 6))
                }
            }
            2 -> {
                target as WebelCalendar
                // A layout listener is registered on the view's tree observer, and the else branch
                // does the same with kind 1.
                v.getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(v, target, 0))
            }
            else -> {
                target as WebelCategorySelector
                v.getViewTreeObserver().addOnGlobalLayoutListener(LayoutListener(v, target, 1))
            }
        }
    }
}
