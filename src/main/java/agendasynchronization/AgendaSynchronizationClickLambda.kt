/*
 * Builds and shows a bottom-sheet confirmation before unlinking the calendar. The confirm text
 * calls stopSynchronizing and closes the sheet, while the cancel button and close icon only close
 * it. The sheet is set to open fully expanded once its content is in place.
 */
package agendasynchronization

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import app.dimens.setOnSafeClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.DialogStopSynchronizingCalendarBinding
import es.zalvivo.webel.domain.professionals.professional.calendar.agendaSynchronization.AgendaSynchronizationActivity

fun AgendaSynchronizationActivity.showStopSynchronizingDialog() {
    val listener = { stopSynchronizing() }
    val dialog = BaseModalDialog(this)
    val dialogBinding = DialogStopSynchronizingCalendarBinding.inflate(LayoutInflater.from(this))
    dialogBinding.txtStopSynchronizing.setOnSafeClickListener {
        // The unlink starts first, and the sheet is dismissed after.
        listener()
        dialog.dismiss()
    }
    dialogBinding.wbtnCancel.setSafeOnClickListener {
        dialog.dismiss()
    }
    dialogBinding.ivClose.setOnSafeClickListener {
        dialog.dismiss()
    }
    dialog.setCancelable(true)
    dialog.setContentView(dialogBinding.root)
    // Open the sheet fully expanded
    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    val behavior = BottomSheetBehavior.from(bottomSheet)
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
    dialog.show()
}
