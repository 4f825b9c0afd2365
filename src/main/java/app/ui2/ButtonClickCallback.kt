/*
 * Routes a click to the owner's right callback for MODE_RIGHT (0), and to its left callback for
 * any other mode.
 */
package app.ui2

class ButtonClickCallback(private val owner: TwoButtonsView,
                          private val mode: Int) : () -> Unit {
    override fun invoke() {
        if (mode == MODE_RIGHT) {
            owner.onRightClickCallback?.invoke()
        } else {
            owner.onLeftClickCallback?.invoke()
        }
    }

    companion object {
        const val MODE_RIGHT = 0
        const val MODE_LEFT = 1
    }
}
