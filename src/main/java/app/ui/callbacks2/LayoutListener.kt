/*
 * Waits until a view has been laid out, then pushes its measured size into a calendar or a
 * category selector. The layout argument is cast to the type the mode expects, so passing the
 * wrong component throws ClassCastException. The calendar records its first measured height. The
 * selector sizes seven category images from the view's width and gives the full width to its
 * adapter.
 */
package app.ui.callbacks2

import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.roundToInt
import es.zalvivo.webel.components.calendar.WebelCalendar
import es.zalvivo.webel.components.categorySelector.WebelCategoryImage
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector

/**
 * One-shot layout listener: removes itself after the first layout pass. With [mode] 0 it stores
 * the calendar's initial height, otherwise it sizes the category images from the view's width.
 */
class LayoutListener(
    val view: View,
    val layout: ConstraintLayout,
    val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (mode) {
            0 -> {
                // The listener is removed before the size is read, so later layout passes do not
                // call it again.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val calendar = layout as WebelCalendar
                // Only the first height is stored; an existing baseHeight is never overwritten.
                if (calendar.baseHeight == null) {
                    calendar.baseHeight = view.height
                }
            }
            else -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Each image size is the width divided by 3.15 and rounded: a width of 1080 gives
                // 342.86, which becomes 343.
                val size = (view.width / 3.15).roundToInt()
                val selector = layout as WebelCategorySelector
                WebelCategorySelector.resizeImage(selector, selector.binding.ivHome as WebelCategoryImage, size)
                val binding = selector.binding
                WebelCategorySelector.resizeImage(selector, binding.ivCare as WebelCategoryImage, size)
                WebelCategorySelector.resizeImage(selector, binding.ivOther as WebelCategoryImage, size)
                WebelCategorySelector.resizeImage(selector, binding.ivLesson as WebelCategoryImage, size)
                WebelCategorySelector.resizeImage(selector, binding.ivSport as WebelCategoryImage, size)
                WebelCategorySelector.resizeImage(selector, binding.ivBeauty as WebelCategoryImage, size)
                WebelCategorySelector.resizeImage(selector, binding.ivPet as WebelCategoryImage, size)
                // The adapter receives the whole view width, not the image size; nothing is set
                // when the adapter is null.
                selector.adapter?.cardSize = view.width
            }
        }
    }
}
