/*
 * Sends a work-area-not-available tracking event built from the title and text, then shows the
 * opening dialog. Only the dialog step is switched to Dispatchers.Main; the tracking send runs on
 * the caller's dispatcher.
 */
package app.opening

import android.content.Context
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.tracking.BigData
import app.model.AppPreferences
import app.webel.util.ProfileRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendWorkAreaUnavailableCoroutine(
    private val context: Context,
    private val title: String,
    private val text: String,
    private val fragment: RequestOpeningFragment,
) {

    suspend operator fun invoke(
    ) {
        // Enviamos BigData
        var data: JsonObject? = null
        // Client users get the client event; every other user gets the professional one.
        if (AppPreferences.isClientUser(context)) {
            data = BigData.createClientWorkAreaNotAvailable(title, text)
        }
        else {
            data = BigData.createProfessionalWorkAreaNotAvailable(title, text)
        }

        ProfileRepository.sendTrackingToken(context, data)

        // Mostramos un popup...
        withContext(Dispatchers.Main) {
            // Runs only after sendTrackingToken has returned.
            OpeningDialogCoroutine(fragment).invoke()
        }
    }
}
