/*
 * Handles activity results for the professional register flow, chosen by index. Index 0 ends the
 * flow with false at once. Any other index reloads the user profile and then, on the main thread,
 * clears the loading state of the WebelLowerBar's button and ends the flow with true.
 */
package professionalregister

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.auth.register.professionalRegisterFlow.ProfessionalRegisterFlowActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import api.sync.UserRequests.loadUserProfile

class ResultCallback(val activity: ProfessionalRegisterFlowActivity, val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(it: ActivityResult) {
        // The result code and data are never read, so every result, including a cancel, takes the
        // same path.
        when (index) {
            0 -> activity.finishRegisterFlow(false)
            else -> activity.launchCoroutine {
                loadUserProfile(activity, false)

                withContext(Dispatchers.Main) {
                    activity.setLoading(false, (activity.binding.e as WebelLowerBar).button)
                    activity.finishRegisterFlow(true)
                }
            }
        }
    }
}
