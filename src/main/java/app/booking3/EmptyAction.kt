/*
 * A singleton zero-argument function that ignores every call and returns Unit.
 */
package app.booking3

object EmptyAction : () -> Unit {
    override fun invoke() {
        // Does nothing.
    }
}
