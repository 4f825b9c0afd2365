package home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target that puts the loaded bitmap, at the requested size, as the icon of a bottom
 * navigation item; the placeholder and the error drawable are shown the same way.
 */
class MenuItemIconTarget(
    private val item: MenuItem?,
    private val context: Context,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        item?.icon = BitmapDrawable(context.resources, resource)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        placeholder?.let { item?.icon = it }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        errorDrawable?.let { item?.icon = it }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
