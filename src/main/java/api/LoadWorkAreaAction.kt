package api

import android.content.Context
import app.dimens.findWorkArea
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWorkAreaAction(
    private val context: Context,
    private val json: JsonElement,
    private val callback: (() -> Unit)
) {
    /**
     * The area lookup runs in the caller's coroutine context; only the dialog is moved to the main
     * thread, as views need it.
     */
    suspend operator fun invoke() {
        val areaId = json.asString
        val area = findWorkArea(context, areaId)
        withContext(Dispatchers.Main) {
            ShowWorkAreaDialogAction(
                area,
                context,
                callback
            ).invoke()
        }
    }
}
