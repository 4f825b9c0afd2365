/*
 * Resumes one suspended coroutine from either a Play Services Task or an Intercom status callback.
 * A completed task resumes with its exception or result, or cancels the continuation when the task
 * was cancelled. A task failure resumes with Pair(false, null) instead of an exception. Intercom
 * success and failure both resume with true. Each instance should fire only one of these
 * callbacks, because resuming a continuation twice throws IllegalStateException.
 */
package app.model

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback

class ResumeCallback(val continuation: ResumableContinuation<Any?>) : OnFailureListener, OnCompleteListener<Any?>, IntercomStatusCallback {

    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        if (exception == null) {
            // A cancelled task carries no exception, so cancellation is only checked once the
            // exception is known to be null.
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.getResult()))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    override fun onFailure(it: Exception) {
            continuation.resumeWith(Result.success(Pair(false, null)))
    }

    override fun onSuccess() {
        continuation.resumeWith(Result.success(true))
    }

    override fun onFailure(intercomError: IntercomError) {
        continuation.resumeWith(Result.success(true))
    }
}
