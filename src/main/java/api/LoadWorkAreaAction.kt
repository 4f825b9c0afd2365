/*
 * Loads the work area whose id is the JSON string, then shows its dialog on the main thread with
 * the callback passed through.
 */
package api

import android.content.Context
import api.sync.CityDataLoader
import com.google.gson.JsonElement
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWorkAreaAction(
    private val context: Context,
    private val json: JsonElement,
    private val callback: (() -> Unit)
) {
    suspend operator fun invoke() {
        val areaId = json.asString
        val area = CityDataLoader.loadWorkArea(context, areaId, false).data as WorkArea?
        withContext(Dispatchers.Main) {
            ShowWorkAreaDialogAction(
                area,
                context,
                callback
            ).invoke()
        }
    }
}
