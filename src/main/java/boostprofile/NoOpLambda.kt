/*
 * A function object that does nothing for every index; two shared instances are kept.
 */
package boostprofile

class NoOpLambda(private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> Unit
            else -> Unit
        }
    }
    
    companion object {
        val DEFAULT = NoOpLambda(0)
        val ALTERNATE = NoOpLambda(1)
    }
}
