/*
 * Runnable for a FAQ: index 0 expands the first child of its parent layout, and any other index
 * shows that layout.
 */
package app.ui2

import android.widget.LinearLayout
import app.dimens.UiUtils
import es.zalvivo.webel.components.WebelExpandableText
import es.zalvivo.webel.components.WebelFAQ

class FaqExpandRunnable(
    val faq: WebelFAQ,
    val index: Int,
) : Runnable {
    override fun run() {
        when (index) {
            0 -> {
                // The cast fails when the layout is empty or its first child is another type.
                var expandedItem = (faq.binding.llParent as LinearLayout).getChildAt(0)
                (expandedItem as WebelExpandableText).setIsExpanded(true)
            }
            else -> {
                var statusItem = faq.binding.llParent as LinearLayout
                UiUtils.showView(statusItem)
            }
        }
    }

}
