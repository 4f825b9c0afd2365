/*
 * Dialog action that performs one follow-up step chosen by kind and then dismisses the dialog.
 * Kind 0 goes back through the activity's back-press dispatcher, 1 calls logout, 2 calls the
 * opportunities navigation, and any other value calls IntentHelper.openStoreListing.
 */
package app.errors

import app.errors.ErrorDialogs.openOpportunities as navigateToOpportunities
import app.errors.ErrorDialogs.logout
import android.content.Context
import app.model.IntentHelper
import es.zalvivo.webel.core.bases.activities.BaseActivity

internal class DismissAfterActionLambda(
    private val dialog: CancellableTask,
    private val context: Context,
    private val kind: Int) : () -> Unit {

    /**
     * Same as the primary constructor with the first two arguments swapped.
     */
    constructor(context: Context, dialog: CancellableTask, kind: Int) : this(dialog, context, kind)

    override fun invoke() {
        when (kind) {
            // Kind 0 requires context to be a BaseActivity; otherwise the cast throws
            // ClassCastException.
            0 -> {
                (context as BaseActivity<*>).onBackPressedDispatcher.onBackPressed()
                dialog.dismiss()
            }
            1 -> {
                logout(context)
                dialog.dismiss()
            }
            2 -> {
                navigateToOpportunities(context)
                dialog.dismiss()
            }
            else -> {
                IntentHelper.openStoreListing(context)
                dialog.dismiss()
            }
        }
    }
}
