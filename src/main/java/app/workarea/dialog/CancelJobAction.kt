/*
 * Acts as a no-argument callback that sets the shared cancelled flag before cancelling the bottom
 * sheet dialog. Any cancel listener that reads the flag therefore already sees true.
 */
package app.workarea.dialog

import kotlin.jvm.internal.Ref
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

class CancelJobAction(
    private val cancelledFlag: Ref.BooleanRef,
    private val job: BaseModalDialog
) : () -> Unit {
    override fun invoke() {
        cancelledFlag.element = true
        job.cancel()
    }
}
