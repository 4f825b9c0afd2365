package profileclient

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment

/**
 * Results of the client profile's launchers, told apart by [code]: 0 (login or register) and 1
 * (role selection) rebuild the home when they succeed; the screens behind the other codes change
 * profile data, so the list is rebuilt whatever they return.
 */
internal class ProfileResultHandler(
    private val fragment: ProfileClientFragment,
    private val code: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (code) {
            0, 1 -> if (result.resultCode == Activity.RESULT_OK) {
                fragment.listener?.onResult(null, "recreate")
            }
            else -> fragment.refreshContent()
        }
    }
}
