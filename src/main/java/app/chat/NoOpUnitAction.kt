/*
 * Function object that does nothing whatever its kind. The nine shared instances, kinds 0 to 8,
 * serve as ready-made empty callbacks, and since invoke returns Unit in every branch they all
 * behave the same.
 */
package app.chat

class NoOpUnitAction(
    val kind: Int,
) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> Unit
        else -> Unit
    }

    companion object {
        @JvmField
        val unitAction0: NoOpUnitAction = NoOpUnitAction(0)

        @JvmField
        val unitAction1: NoOpUnitAction = NoOpUnitAction(1)

        @JvmField
        val unitAction2: NoOpUnitAction = NoOpUnitAction(2)

        @JvmField
        val unitAction3: NoOpUnitAction = NoOpUnitAction(3)

        @JvmField
        val unitAction4: NoOpUnitAction = NoOpUnitAction(4)

        @JvmField
        val unitAction5: NoOpUnitAction = NoOpUnitAction(5)

        @JvmField
        val unitAction6: NoOpUnitAction = NoOpUnitAction(6)

        @JvmField
        val unitAction7: NoOpUnitAction = NoOpUnitAction(7)

        @JvmField
        val unitAction8: NoOpUnitAction = NoOpUnitAction(8)
    }
}
