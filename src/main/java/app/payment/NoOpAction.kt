/*
 * Action whose invoke does nothing for any kind; two shared instances carry kinds 0 and 1.
 */
package app.payment

class NoOpAction(private val kind: Int) {
    operator fun invoke(){
        when(kind){
            0 -> {}
            else -> {}
        }
    }
    companion object {
        val DEFAULT_INSTANCE = NoOpAction(kind = 0)
        val ALT_INSTANCE = NoOpAction(kind = 1)
    }
}
