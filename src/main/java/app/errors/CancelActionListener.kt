/*
 * Handles cancellation of a CancellableTask by running one follow-up step chosen by kind, then
 * dismissing that dialog. Kind 0 calls logout, kind 1 calls the opportunities navigation, and any
 * other kind performs back navigation.
 */
package app.errors

import app.errors.ErrorDialogs.openOpportunities as navigateToOpportunities
import app.errors.ErrorDialogs.logout
import android.content.Context
import android.content.DialogInterface
import es.zalvivo.webel.core.bases.activities.BaseActivity

internal class CancelActionListener(
    private val dialog: CancellableTask,
    private val context: Context,
    private val kind: Int) :
    DialogInterface.OnCancelListener {
    /**
     * Defaults kind to 2, which falls into the back-navigation else branch.
     */
    constructor(context: Context, dialog: CancellableTask) : this(dialog, context, 2)

    /**
     * The dialog parameter is the Android interface and is ignored; the branches dismiss
     * this.dialog, the held CancellableTask.
     */
    override fun onCancel(dialog: DialogInterface?) {
        // Any kind other than 0 or 1 casts context to BaseActivity, so any other Context type
        // throws ClassCastException.
        when (kind) {
            0 -> {
                logout(context)
                this.dialog.dismiss()
            }
            1 -> {
                navigateToOpportunities(context)
                this.dialog.dismiss()
            }
            else -> {
                (context as BaseActivity<*>).onBackPressedDispatcher.onBackPressed()
                this.dialog.dismiss()
            }
        }
    }
}
