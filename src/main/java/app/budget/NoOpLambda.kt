/*
 * A callable that does nothing whatever its kind; the two shared instances differ only in kind.
 */
package app.budget

class NoOpLambda(val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }

    companion object {
        val FIRST_INSTANCE = NoOpLambda(0)
        val SECOND_INSTANCE = NoOpLambda(1)
    }
}
