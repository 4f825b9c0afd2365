/*
 * On dismissal, removes the held CancellableTask from the activity's errorDialogs collection. It
 * does nothing when the context is not a BaseActivity.
 */
package app.errors

import android.content.Context
import android.content.DialogInterface
import es.zalvivo.webel.core.bases.activities.BaseActivity

internal class DialogDismissListener(
    private val context: Context,
    private val dialog: CancellableTask) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (context is BaseActivity<*>) context.errorDialogs.remove(this.dialog)
    }
}
