/*
 * Click handler for option 3. It passes 3 and the current value of the shared boolean Ref to
 * OnHourChosen, then dismisses the bottom sheet dialog.
 */
package app.hourpicker

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import kotlin.jvm.internal.Ref
import listeners.OnHourChosen

internal class OptionPickClick3(private val onPick: OnHourChosen, private val checked: Ref.BooleanRef, private val dialog: BaseModalDialog) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val checkedInt = 3
        val checkedBool = this.checked.element
        this.onPick.invoke(checkedInt, checkedBool)
        this.dialog.dismiss()
    }
}
