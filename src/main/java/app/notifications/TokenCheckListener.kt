/*
 * Handles completion of a task that yields a token string. On success, when from and to differ and
 * data is present, it passes the token and data to UserRequests.refreshToken on an IO coroutine.
 * Otherwise it returns without doing anything.
 */
package app.notifications

import android.content.Context
import api.sync.UserRequests
import app.dispatch.TaggedHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TokenCheckListener(val from: String?, val to: String?, val data: String?, val owner: TaggedHolder) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // Reading task.result throws if the task failed, so a failed task returns before it is read.
        if (!task.isSuccessful) return
        val result = task.result
        val f = from
        val t = to
        if (eq(f, t)){
            return
        }
        val d = data
        if (d == null){
            return
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                // owner.primary must be a Context, or the cast throws inside the coroutine.
                UserRequests.refreshToken(owner.primary as Context, result, d)
            }
        }
    }

    private fun eq(a: String?, b: String?): Boolean {
        return if (a == null || b == null) {
            a == b
        } else {
            a.contentEquals(b)
        }
    }

}
