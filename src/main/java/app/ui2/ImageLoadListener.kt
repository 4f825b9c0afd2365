package app.ui2

import android.graphics.drawable.Drawable
import app.changelog.ChangeLogPagerAdapter
import androidx.core.content.ContextCompat as ContextResources
import app.dimens.UiUtils
import com.bumptech.glide.load.DataSource as ImageDataSource
import com.bumptech.glide.load.engine.GlideException as ImageLoadException
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as ImageTarget
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelDownloadableImage

/**
 * Shared image-load listener; the owner must be a WebelDownloadableImage in MODE_WIDGET and a
 * ChangeLogPagerAdapter in every other mode, otherwise the casts throw.
 */
class ImageLoadListener(private val owner: Any,
                        private val mode: Int) : ImageRequestListener<Drawable> {

    // The pager adapter's binding is the last page made; its own page's is kept here.
    private val page = (owner as? ChangeLogPagerAdapter)?.binding

    /**
     * In widget mode this swaps in the download placeholder and hides the spinner; the adapter
     * instead falls back to the default changelog.
     */
    override fun onLoadFailed(error: ImageLoadException?, model: Any?, target: ImageTarget<Drawable>?, isFirstResource: Boolean): Boolean {
        when (mode) {
            MODE_WIDGET -> with(owner as WebelDownloadableImage) {
                binding.ivDownload
                    .background = ContextResources.getDrawable(context, R.drawable.ic_download_image)
                UiUtils.hide(binding.lavLoadingImage)
            }
            else -> (owner as ChangeLogPagerAdapter).showDefaultChangeLog(page!!)
        }
        // false lets Glide go on to the error placeholder as usual.
        return false
    }

    /**
     * On success only the loading overlay is hidden; the resource itself is not handled here.
     */
    override fun onResourceReady(resource: Drawable?, model: Any?, target: ImageTarget<Drawable>?, dataSource: ImageDataSource?, isFirstResource: Boolean): Boolean {
        when (mode) {
            MODE_WIDGET -> UiUtils.hide((owner as WebelDownloadableImage).binding.lavLoadingImage)
            else -> UiUtils.hide(page!!.clLoading)
        }
        // false lets Glide set the resource on the target as usual.
        return false
    }


    companion object {
        const val MODE_WIDGET = 0
        const val MODE_COMPOSE = 1
    }
}
