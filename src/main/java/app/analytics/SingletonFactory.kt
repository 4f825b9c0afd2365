package app.analytics

/** Supplies the instance behind each lazily created singleton, chosen by [type]. */
class SingletonFactory(
    val type: Int
) : () -> Any {
    override fun invoke(): Any = when (type) {
        // Any type other than 0 or 1 falls through to CacheBoxHolder, so fallbackFactory and
        // unknown codes share it.
        0 -> BookingAdjustTracker()
        1 -> AppLogger()
        else -> CacheBoxHolder()
    }

    companion object {
        val trackerFactory = SingletonFactory(0)
        val loggerFactory  = SingletonFactory(1)
        val fallbackFactory = SingletonFactory(2)
    }
}
