/*
 * Sends the preferences payload, then on the main thread either stores the edited schedules and
 * closes the screen with RESULT_OK, or only stops the loading state on the lower bar button.
 */
package app.preferences

import android.app.Activity.RESULT_OK
import android.content.Intent
import app.badges.ApiResult
import com.google.gson.JsonObject
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.professionals.preferences.preferencesFragmentController.PreferencesFragmentControllerActivity
import es.zalvivo.webel.models.internal.availability.Schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.fetchPreferences

class LoadSchedulesCoroutine(
    private val activity: PreferencesFragmentControllerActivity,
    private val payload: JsonObject,
    private val schedules: ArrayList<Schedule>
) {
    suspend fun load() {
        val value: ApiResult = fetchPreferences(activity, payload, true)
        withContext(Dispatchers.Main) {

                val result = value.data

                // Any non-null data counts as success; the stored schedules are replaced with the
                // list given to the constructor, not with anything read from the response.
                if (result != null) {
                    UserSingleton.user.professional.schedules.clear()
                    UserSingleton.user.professional.schedules.addAll(schedules)
                    activity.setLoading(
                        false,
                        (activity.binding.wlbNext as WebelLowerBar).button
                    )
                    // The result is set before finish so the calling screen receives RESULT_OK.
                    activity.setResult(RESULT_OK, Intent())
                    activity.finish()
                } else {
                    activity.setLoading(
                        false,
                        (activity.binding.wlbNext as WebelLowerBar).button
                    )
                }


        }
    }
}
