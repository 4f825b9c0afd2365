/*
 * Supplies four shared no-argument callbacks with indexes 0 to 3, and invoking any of them does
 * nothing and returns Unit.
 */
package register.actions

internal class UnitLambda(private val index: Int) : Function0<Unit> {

    companion object {
        val FIRST = UnitLambda(0)
        val SECOND = UnitLambda(1)
        val THIRD = UnitLambda(2)
        val FOURTH = UnitLambda(3)
    }

    override fun invoke() = when (index) {
        0 -> {
        }
        1 -> {
        }
        2 -> {
        }
        else -> {
        }
    }
}
