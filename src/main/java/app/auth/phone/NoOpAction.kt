/*
 * Supplies a do-nothing zero-argument callback, with two shared instances that differ only in
 * mode.
 */
package app.auth.phone

class NoOpAction(val mode: Int) : Function0<Unit> {
    override operator fun invoke() = Unit

    companion object {
        @JvmField
        val noop: NoOpAction = NoOpAction(0)

        @JvmField
        val emptyCallback: NoOpAction = NoOpAction(1)
    }
}
