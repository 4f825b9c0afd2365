package app.booking.flow

import android.content.Context
import api.sync.FormsRepository
import es.zalvivo.webel.models.internal.form.Form
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the form of the current category, sending the ETag of the known [form],
 * and applies the result on the main thread.
 */
internal suspend fun formFetchTask(context: Context, model: RequestDetailPresenter, form: Form?) {
    // The ETag of the known form goes with the request; with no form it is null.
    val result = FormsRepository.storeForms(
            context, model.viewState.category.formId, form?.eTag)

    // Both the known form and the context go along, so that a failure can fall back to that form.
    withContext(Dispatchers.Main) { saveFormTask(result, model, form, context) }
}
