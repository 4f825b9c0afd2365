/*
 * View click handler that runs one follow-up step chosen by kind and then dismisses the dialog.
 * Kind 0, the secondary constructor's default, triggers back navigation, 1 calls logout, and any
 * other kind calls the opportunities navigation.
 */
package app.errors

import app.errors.ErrorDialogs.openOpportunities as navigateToOpportunities
import app.errors.ErrorDialogs.logout
import android.content.Context
import android.view.View
import es.zalvivo.webel.core.bases.activities.BaseActivity

internal class ViewClickLambda(
    private val dialog: CancellableTask,
    private val context: Context,
    private val kind: Int) : (View) -> Unit {
    constructor(context: Context, dialog: CancellableTask) : this(dialog, context, 0)

    override fun invoke(view: View) {
        when (kind) {
            // Kind 0 casts context to BaseActivity and throws for any other Context type.
            0 -> {
                (context as BaseActivity<*>).onBackPressedDispatcher.onBackPressed()
                dialog.dismiss()
            }
            1 -> {
                logout(context)
                dialog.dismiss()
            }
            else -> {
                navigateToOpportunities(context)
                dialog.dismiss()
            }
        }
    }
}
