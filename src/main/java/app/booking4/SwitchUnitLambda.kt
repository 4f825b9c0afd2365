/*
 * Callable tagged with a kind number that does nothing when invoked, whatever the kind; the
 * companion keeps four shared instances for kinds 0 to 3.
 */
package app.booking4

class SwitchUnitLambda(private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> { }
        1 -> { }
        2 -> { }
        3 -> { }
        else -> { }
    }

    companion object {
        val FIRST = SwitchUnitLambda(0)
        val SECOND = SwitchUnitLambda(1)
        val THIRD = SwitchUnitLambda(2)
        val FOURTH = SwitchUnitLambda(3)
    }
}
