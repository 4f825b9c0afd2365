package callbacks

/**
 * A dialog's button or dismiss action that runs [callback], when one is given; [variant] tells
 * which dialog and button it serves.
 */
class ActionCallback(
    private val callback: (() -> Unit)?,
    private val variant: Int,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
