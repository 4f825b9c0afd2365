package app.booking3

/**
 * A callback that takes a Boolean and does nothing with it.
 */
object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // Ignores the value.
    }
}
