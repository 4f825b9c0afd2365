package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * An activity-result callback for StartActivityForResult launchers: the result is handed to
 * [onResult], which casts it to what its launcher returns.
 */
interface ResultCallback : ActivityResultCallback<ActivityResult> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: ActivityResult) = onResult(result)
}
