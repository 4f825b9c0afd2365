/*
 * Shows an information dialog when a profile description is clicked. Every mode reaches
 * showInfoDialog, which builds the dialog with the description's context.
 */
package app.ui2

import android.view.View
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelProfileImageDescription

class InfoDialogClickHandler(private val description: WebelProfileImageDescription,
                             private val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (mode) {
            MODE_WORKGROUP -> showInfoDialog()
            MODE_BUSINESS_PROFILE -> showInfoDialog()
            else -> showInfoDialog()
        }
    }

    /**
     * MODE_WORKGROUP (0) gets the work group title, text and icon. Every other value, including
     * MODE_BUSINESS_PROFILE (1), gets the business profile dialog. Both dialogs show a 70 by 70
     * image and a single understood button.
     */
    private fun showInfoDialog() {
        when (mode) {
            MODE_WORKGROUP -> AlertDialogBuilder(description.context).run {
                setTitle(R.string.work_group)
                setMessage(R.string.work_group_info_dialog)
                setImage(R.drawable.ic_work_group_icon_fill_big, 70, 70)
                setNegativeButton(R.string.understood)
                show(null)
            }
            else -> AlertDialogBuilder(description.context).run {
                setTitle(R.string.business_profile)
                setMessage(R.string.business_profile_info_dialog)
                setImage(R.drawable.ic_business_icon_fill_big, 70, 70)
                setNegativeButton(R.string.understood)
                show(null)
            }
        }

    }

    companion object {
        const val MODE_WORKGROUP = 0
        const val MODE_BUSINESS_PROFILE = 1
    }
}
