/*
 * Defines a lambda that does nothing, with two shared instances.
 */
package agenda.sync

class UnitLambda(private val index: Int) : () -> Unit {
    override fun invoke() = Unit
    companion object {
        @JvmField val ZERO = UnitLambda(0)
        @JvmField val ONE = UnitLambda(1)
    }
}
