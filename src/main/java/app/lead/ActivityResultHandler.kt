/*
 * Forwards an activity result to the booking summary presenter: a RESULT_OK code makes the
 * presenter call useFavoriteAddress, and any other result code is ignored without a trace.
 */
package app.lead

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.app.Activity.RESULT_OK

class ActivityResultHandler(owner: BookingSummaryPresenter, kind: Int) : ActivityResultCallback<ActivityResult> {
    private val kind: Int
    private val owner: BookingSummaryPresenter
    override fun onActivityResult(result: ActivityResult) {
        // Both branches do the same thing, so the value of kind, 0 or any other, does not change
        // the outcome.
        when (kind) {
            0 -> {
                val activityResult: ActivityResult = result as ActivityResult
                if (activityResult.resultCode == RESULT_OK) {
                    owner.useFavoriteAddress()
                }
            }
            else -> {
                val activityResult: ActivityResult = result as ActivityResult
                if (activityResult.resultCode == RESULT_OK) {
                    owner.useFavoriteAddress()
                }
            }
        }
    }

    init {
        this.kind = kind
        this.owner = owner
    }
}
