package cache

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.LruCache

/** Decoded images kept in memory, up to an eighth of the memory the app may use. */
class ImageCache(context: Context) : LruCache<String, Bitmap>(
    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).memoryClass * 1024 * 1024 / 8
) {
    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
}
