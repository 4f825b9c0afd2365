/*
 * Picks the form given to the callback: the fetched data first, then the form already held. With
 * neither, it shows an error dialog whose accept action is BookingActionLambda id 0, which calls
 * register().
 */
package app.booking4

import android.content.Context
import api.ErrorDialogs
import es.zalvivo.webel.models.internal.form.Form
import app.badges.ApiResult

class FormSubmitCoroutine(
    private val result: ApiResult,
    private val form: Form?,
    private val context: Context,
    private val callback: (Form) -> Unit,
    private val presenter: DetailsProfessionalController,
) {
    suspend fun run() {
        if (result.data != null) { callback(result.data as Form); return }
        if (form != null) { callback(form); return }
        ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = BookingActionLambda(presenter, 0))
    }
}
