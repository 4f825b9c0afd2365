/*
 * Fills the hidden work area modal's text. It looks up the work area whose id is the presenter's
 * argument. Then, on the main thread, it puts that work area's name, or an error text if none is
 * found, into a template and sets it on the binding's text view. LoadWorkAreaAction wraps the
 * suspend function for use as a scope-taking suspend block.
 */
package app.workarea.dialog

import android.content.Context
import app.bindings.WorkAreaNameBinding
import app.bindings.HiddenCityBinding
import app.calendarsync.ModalInfoDialog
import app.dimens.findWorkArea
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWorkAreaAction(context: Context, presenter: ModalInfoDialog) {
    // The nullable cast lets a null argument pass through to findWorkArea; a non-String argument
    // throws ClassCastException.
    val workAreaId = presenter.argument as String?
    val workArea = findWorkArea(context, workAreaId)
    // The lookup stays on the caller's dispatcher; only the view update moves to Main, where views
    // must be touched.
    withContext(Dispatchers.Main){
        // If the presenter's binding is null, the safe calls below skip the update entirely.
        val textContent = workArea?.name ?: StringManagerProvider.getInstance().getText(R.string.hidden_work_area_text_with_error)
        (presenter.binding as HiddenCityBinding?)?.txtText?.setText(
            StringManagerProvider.getInstance().formatTemplate(
                StringManagerProvider.getInstance().getText(R.string.hidden_work_area_text),
                StringManager.StringManagerVariables(workareaName = textContent)
            )
        )
    }
}

/** The hidden work area modal's load, as a coroutine block; continuation is not read. */
class LoadWorkAreaAction(
    private val context: Context,
    private val presenter: ModalInfoDialog,
    private val continuation: Any?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope parameter is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        loadWorkAreaAction(context, presenter)
    }
}
