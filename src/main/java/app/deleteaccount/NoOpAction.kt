/*
 * Callback that does nothing, for places that require a () -> Unit.
 */
package app.deleteaccount

object NoOpAction : () -> Unit {
  override fun invoke() {}
}
