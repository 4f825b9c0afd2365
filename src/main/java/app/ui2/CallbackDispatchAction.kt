/*
 * Runs one of the host view's two optional callbacks: mode 0 invokes onCreateChatCallback, any
 * other mode invokes onCallCallback, and a null callback does nothing.
 */
package app.ui2

class CallbackDispatchAction(
    private val host: CreateChatView,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> when (mode) {
                0 -> host.onCreateChatCallback?.invoke()
                else -> host.onCallCallback?.invoke()
            }
            else -> when (mode) {
                0 -> host.onCreateChatCallback?.invoke()
                else -> host.onCallCallback?.invoke()
            }
        }
    }
}
