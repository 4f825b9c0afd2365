package results

import androidx.activity.result.ActivityResultCallback

/**
 * An activity-result callback that takes any result type: the result is handed to [onResult],
 * which casts it to what its launcher returns.
 */
interface ResultCallback : ActivityResultCallback<Any?> {
    fun onResult(result: Any?)

    override fun onActivityResult(result: Any?) = onResult(result)
}
