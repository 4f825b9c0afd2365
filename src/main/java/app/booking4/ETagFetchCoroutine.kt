/*
 * Asks FormsRepository.storeForms for the listing's forms, passing the current form's eTag, or
 * null when there is no form. It then hands the result to FormSubmitCoroutine on the main
 * dispatcher.
 */
package app.booking4

import android.content.Context
import es.zalvivo.webel.models.internal.form.Form
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.FormsRepository

class ETagFetchCoroutine(
    private val context: Context,
    private val listingId: String,
    private val form: Form?,
    private val callback: (Form) -> Unit,
    private val presenter: DetailsProfessionalController,
) {
    suspend fun run() {
        val result = FormsRepository.storeForms(context, listingId, form?.eTag)
        withContext(Dispatchers.Main) { FormSubmitCoroutine(result, form, context, callback, presenter).run() }
    }
}
