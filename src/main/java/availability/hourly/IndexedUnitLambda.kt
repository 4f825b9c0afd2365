/*
 * Provides a no-op lambda with eight shared instances, indexed 0 to 7, so callers can reuse a
 * fixed instance instead of allocating a new one.
 */
package availability.hourly

class IndexedUnitLambda(
    private val index: Int
) : () -> Unit {

    override fun invoke() = Unit

    companion object {
        @JvmField val NO_OP_0 = IndexedUnitLambda(0)
        @JvmField val NO_OP_1 = IndexedUnitLambda(1)
        @JvmField val NO_OP_2 = IndexedUnitLambda(2)
        @JvmField val NO_OP_3 = IndexedUnitLambda(3)
        @JvmField val NO_OP_4 = IndexedUnitLambda(4)
        @JvmField val NO_OP_5 = IndexedUnitLambda(5)
        @JvmField val NO_OP_6 = IndexedUnitLambda(6)
        @JvmField val NO_OP_7 = IndexedUnitLambda(7)
    }
}
