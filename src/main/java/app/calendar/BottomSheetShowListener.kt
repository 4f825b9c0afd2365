/*
 * Expands a bottom sheet dialog's sheet as soon as the dialog is shown. On show, it casts the
 * dialog to BottomSheetDialog, finds the sheet container by R.id.design_bottom_sheet, gets the
 * BottomSheetBehavior attached to that container and calls setState(3). The kind passed to the
 * constructor only picks a branch: every branch makes the same setState(3) call, and the branches
 * differ only in what happens when the container is missing. WebelCalendarDialog installs it with
 * kind 0 from onCreateView.
 */
package app.calendar

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import app.balance.TransferProfessionalBalanceDialog
import app.changelog.ChangeLogDialog
import chat.ChatOptionsDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.dialogs.ImageErrorDialog
import es.zalvivo.webel.R
import app.availability.FrequencyDialog
import login.LoginDialogFragment
import countryselect.CountryPickerController as OptionsBottomSheet
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

/** Expands the bottom sheet of the dialog once it is shown. */
class BottomSheetShowListener(@JvmField val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        // Any kind not listed, negative values included, falls to the else branch, so no kind
        // value is rejected.
        when(this.kind) {
            1 -> {
                // The cast throws if the shown dialog is not a BottomSheetDialog, and also when di
                // is null.
                val dialog = di as BaseModalDialog
                val defaultType = LoginDialogFragment.DEFAULT_TYPE
                val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // Kinds 1 and 6 look the container up as a FrameLayout and leave the sheet as it
                // is, without an error, when it is absent.
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.setState(3)
                }
            }
            3 -> {
                val dialog = di as BaseModalDialog
                val defaultPosition = TransferProfessionalBalanceDialog.DEFAULT_POSITION
                // The other kinds use !! and a cast, so a missing container throws
                // NullPointerException, and a container that is not a FrameLayout throws
                // ClassCastException, from inside onShow.
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
            4 -> {
                val dialog = di as BaseModalDialog
                val initialPage = ChangeLogDialog.INITIAL_PAGE
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
            5 -> {
                val dialog = di as BaseModalDialog
                val defaultFlag = ImageErrorDialog.DEFAULT_FLAG
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
            6 -> {
                val dialog = di as BaseModalDialog
                val defaultState = FrequencyDialog.DEFAULT_STATE
                val layout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.setState(3)
                }
            }
            2 -> {
                val dialog = di as BaseModalDialog
                val defaultValue = ChatOptionsDialog.DEFAULT_VALUE
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
            0 -> {
                val dialog = di as BaseModalDialog
                val requestCode = WebelCalendarDialog.REQUEST_CODE
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
            else -> {
                val dialog = di as BaseModalDialog
                val defaultValue = OptionsBottomSheet.DEFAULT_POSITION
                val view = dialog.findViewById<View>(R.id.design_bottom_sheet)!!
                val behavior = BottomSheetBehavior.from(view as FrameLayout)
                behavior.setState(3)
            }
        }
    }
}
