package listeners

import android.view.ViewTreeObserver
import es.zalvivo.webel.components.listingForm.infoForm.WebelInfo

/**
 * Called whenever WebelInfo's question list is laid out: it shows the see-more button only while
 * some questions are left out of the list.
 */
class InfoLayoutListener(private val info: WebelInfo) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        info.updateSeeMore()
    }
}
