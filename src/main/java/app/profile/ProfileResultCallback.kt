/*
 * Activity-result callback that reloads the profile whenever a launched activity returns, whatever
 * its result code or data; both type branches call loadProfile.
 */
package app.profile

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import es.zalvivo.webel.domain.user.profile.myProfile.MyProfileActivity

class ProfileResultCallback(
    private val activity: MyProfileActivity,
    private val type: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (type) {
            0 -> activity.loadProfile()
            else -> activity.loadProfile()
        }
    }
}
