package app.model

/**
 * Factory function selected by [type]: `0` creates a new [HiringFunnelTracker],
 * any other value returns [Unit].
 */
class SingletonFactory(val type: Int) : () -> Any {

    /**
     * Each call with type 0 builds a new tracker; single-instance use comes from the lazy holder
     * that calls it.
     */
    override fun invoke(): Any = when (type) {
        0 -> HiringFunnelTracker()
        else -> Unit
    }

    companion object {
        @JvmField
        val trackerFactory = SingletonFactory(0)
        @JvmField
        val noOp = SingletonFactory(1)
    }
}
