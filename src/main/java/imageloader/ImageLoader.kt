package imageloader

import cache.ImageCache

/** The image loader the photo viewer sets up: its cache and the number of loading threads. */
class ImageLoader(val cache: ImageCache, val threads: Int) {
    companion object {
        /** The loader in use, replaced by each photo viewer that opens. */
        @JvmStatic
        var instance: ImageLoader? = null
    }
}
