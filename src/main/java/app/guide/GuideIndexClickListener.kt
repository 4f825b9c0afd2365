/*
 * Handles clicks on the guide index screen, with the constructor's mode picking the outcome; the
 * back dispatcher path lets registered back callbacks run before the screen closes.
 */
package app.guide

import android.view.View
import es.zalvivo.webel.domain.platform.guide.guideIndex.GuideIndexActivity

class GuideIndexClickListener(
    private val activity: GuideIndexActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Mode 0 navigates back, any other mode closes the screen.
        when (mode) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            else -> activity.finish()
        }
    }
}
