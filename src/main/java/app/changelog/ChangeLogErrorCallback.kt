package app.changelog

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import com.airbnb.lottie.LottieListener
import app.dimens.UiUtils

/**
 * Error handler for a change log page load: shows the fallback animation in place of the image.
 */
class ChangeLogErrorCallback(val adapter: ChangeLogPagerAdapter) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        // A null result is accepted; the throwable is not otherwise used.
        val throwable = result as Throwable?
        UiUtils.showView(adapter.binding.lavImage as LottieAnimationView)
        UiUtils.hideView(adapter.binding.ivImage as ImageView)

        (adapter.binding.lavImage as LottieAnimationView).setAnimation(R.raw.default_webel_change_log)
        (adapter.binding.lavImage as LottieAnimationView).playAnimation()
    }
}
