/*
 * Acts as a Lottie failure listener for a change log page: when loading fails, it shows the
 * animation view, hides the static image and plays the bundled default change log animation.
 */
package app.changelog

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import com.airbnb.lottie.LottieListener
import app.dimens.UiUtils

class ChangeLogErrorCallback(val adapter: ChangeLogPagerAdapter) : LottieListener<Throwable> {

    /**
     * Both views are taken from the adapter's binding at construction, so the listener acts on
     * that binding even if the adapter later holds another.
     */
    private val lavImage = adapter.binding.lavImage as LottieAnimationView
    private val ivImage = adapter.binding.ivImage as ImageView

    override fun onResult(result: Throwable?) {
        val throwable = result as Throwable?
        UiUtils.showView(lavImage)
        UiUtils.hideView(ivImage)

        lavImage.setAnimation(R.raw.default_webel_change_log)
        lavImage.playAnimation()
    }
}
