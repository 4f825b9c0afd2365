package callbacks

/**
 * The accept action of an error dialog (its button or its dismiss, told apart by [kind]): each
 * runs the caller's [callback], when there is one.
 */
class ActionCallback(
    private val callback: (() -> Unit)?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
