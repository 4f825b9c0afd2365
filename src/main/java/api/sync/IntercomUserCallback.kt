/*
 * Turns an Intercom status callback into the resumption of a suspended coroutine that waits for a
 * Boolean. On success it chains an updateUser call for the stored attributes and hands that call's
 * completion, with the same continuation, to ResumeCallback.
 */
package api.sync

import app.model.ResumeCallback
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class IntercomUserCallback(private val userAttributes: UserAttributes, continuation: CancellableContinuation<Boolean>) : IntercomStatusCallback {

    private val continuation: CancellableContinuation<Boolean> = continuation

    override fun onFailure(intercomError: IntercomError) {
        // A failed status still resumes the coroutine with true, so the caller does not stay
        // suspended when Intercom reports an error.
        continuation.resume(true)
    }

    override fun onSuccess() {
        Intercom.client().updateUser(userAttributes, ResumeCallback(continuation as CancellableContinuation<Any?>))
    }

}
