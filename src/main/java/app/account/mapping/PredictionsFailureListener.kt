package app.account.mapping

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task

/**
 * Listener for Play services tasks whose outcome needs nothing beyond a log line: a failed place
 * prediction search (kinds 0 and 1) and the end of a Google sign-out (kind 0).
 */
class PredictionsFailureListener(private val kind: Int) : OnFailureListener, OnCompleteListener<Void> {
    override fun onFailure(e: Exception) {
        Log.w(TAG, "Task $kind failed", e)
    }

    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) Log.w(TAG, "Task $kind did not succeed", task.exception)
    }

    companion object {
        private const val TAG = "PredictionsFailure"
    }
}
