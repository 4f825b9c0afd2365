package app.dispatch

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The app's own branch of app.integrations.MultiAdapter, which stays out of the build (its other
 * branches are library internals): the activity-result callback of screens (kinds 21 to 26) that
 * open another screen for a result they don't read.
 */
class MultiAdapter(val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
    }
}
