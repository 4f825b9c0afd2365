/*
 * A shared zero-argument callback whose invoke does nothing.
 */
package app.auth.models

object NoOpLambda : () -> Unit {
    override fun invoke() {

    }
}
