/*
 * Shared (Boolean) -> Unit that ignores its argument and does nothing.
 */
package app.booking5

object NoOpBooleanLambda : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
