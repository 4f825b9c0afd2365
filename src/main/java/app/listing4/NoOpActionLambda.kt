package app.listing4

/**
 * A [NoOpActionLambda] class that can represent any no operation kotlin lambda.
 *
 */
class NoOpActionLambda(private val index: Int) : () -> Unit {
    /**
     * Every index does nothing; the four instances exist only as distinct objects, so they compare
     * unequal.
     */
    override fun invoke() {
        when (index) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
            }
        }
    }

    companion object {
        val NOOP_FIRST = NoOpActionLambda(0)
        val NOOP_SECOND = NoOpActionLambda(1)
        val NOOP_THIRD = NoOpActionLambda(2)
        val NOOP_FOURTH = NoOpActionLambda(3)
    }
}
