/*
 * Does nothing when invoked; the private constructor limits it to two shared instances.
 */
package balance

class BalanceNoOpAction private constructor(private val index: Int) : () -> Unit {
    override fun invoke() {
        // left blank intentionally
    }

    companion object {
        @JvmField val FIRST = BalanceNoOpAction(0)
        @JvmField val SECOND = BalanceNoOpAction(1)
    }
}
