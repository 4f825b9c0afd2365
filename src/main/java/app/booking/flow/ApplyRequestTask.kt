/*
 * Applies lookupTask's result on the main thread: binds a loaded request, otherwise shows the
 * request error dialog.
 */
package app.booking.flow

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import es.zalvivo.webel.models.internal.request.Request

internal suspend fun applyRequestTask(context: Context, result: ApiResult, model: RequestDetailPresenter) {
    // Throws ClassCastException if data holds another type.
    val r = result.data as Request?
    if (r != null) {
        model.bindRequest(r)
    } else {
        val actionLambda = RequestActionLambda2(model, 4)
        ErrorDialogs.showRequestError(context, result.response, onAcceptWithNoAction = actionLambda)
    }
}
