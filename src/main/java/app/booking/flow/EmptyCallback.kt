/*
 * Both shared instances return Unit when invoked, whatever branch they were built with.
 */
package app.booking.flow

/** Shared callbacks that do nothing. */
internal class EmptyCallback(private val branch: Int) : Function0<Unit> {
    override fun invoke() = Unit
    companion object {
        val EMPTY = EmptyCallback(0)
        val NOOP  = EmptyCallback(1)
    }
}
