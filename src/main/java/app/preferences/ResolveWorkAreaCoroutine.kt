/*
 * Looks up a work area by name, then on the main thread shows the saving error dialog with that
 * area's name, falling back to the generic hidden-work-area text when no area is found.
 */
package app.preferences

import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dimens.findWorkArea

class ResolveWorkAreaCoroutine(
    private val activity: PreferencesFragmentControllerActivity,
    private val areaName: String
) {
    suspend fun resolve() {
        // The lookup runs in the caller's coroutine context before switching to the main thread.
        val label: WorkArea? = findWorkArea(activity, areaName)
        withContext(Dispatchers.Main) {
                PreferencesFragmentControllerActivity.showSavingErrorDialog(activity,
                    label?.name
                        ?: StringManagerProvider.get()
                            .getText(R.string.hidden_work_area_saving_dialog_text_with_error)
                )

        }
    }
}
