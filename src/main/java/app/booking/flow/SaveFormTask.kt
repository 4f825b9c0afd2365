package app.booking.flow

import android.content.Context
import api.ErrorDialogs
import app.badges.ApiResult
import app.util.AppUtils
import es.zalvivo.webel.models.internal.form.Form

/**
 * Stores the fetched form and continues with [listingListTask]; on failure falls back
 * to the previously known [form] and shows the request error.
 */
internal suspend fun saveFormTask(
        result: ApiResult, model: RequestDetailPresenter, form: Form?, context1: Context) {
    val f = result.data as Form?
    if (f != null) {
        // The new form replaces the one in the view state before the listing is fetched.
        model.viewState.form = f
        model.getContext()?.let { model.launchCoroutine { listingListTask(it, model) } }
    } else {
        AppUtils.showMessage(model, false)
        // On failure the known form is kept so that editing can still continue, and the error is
        // still shown below.
        if (form != null) {
            model.viewState.form = form
            model.getContext()?.let { ctx ->
                model.launchCoroutine { listingListTask(ctx, model) }
            }
        }
        // Branch 2 is passed to the dialog as the action for the request error.
        val actionLambda = RequestActionLambda2(model, 2)
        ErrorDialogs.showRequestError(context1, result.response, onAcceptWithNoAction = actionLambda)
    }
}
