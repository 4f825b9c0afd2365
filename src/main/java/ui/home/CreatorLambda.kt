/*
 * Function object whose kind selects what invoke returns; shared instances exist for kinds 0, 1
 * and 2.
 */
package ui.home

class CreatorLambda(val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> callbacks.ActionCallback(null, 0)
        1 -> Unit
        // An empty block yields Unit, the same as kind 1.
        2 -> { }

        else -> Unit
    }

    companion object {
        @JvmField
        val UNIT_EMPTY_A = CreatorLambda(1)
        @JvmField
        val UNIT_EMPTY_B = CreatorLambda(2)
        @JvmField
        val CHAT_CREATOR = CreatorLambda(0)
    }
}
