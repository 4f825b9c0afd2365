/*
 * Signs out through the fragment's Google sign-in client and forwards completion to an
 * activity-scoped callback.
 */
package profileclient

import android.content.Context
import callbacks.ActivityCallback
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.user.profile.client.ProfileClientFragment

internal class SignOutAction(private val context: Context,
                             private val profileFragment: ProfileClientFragment) : () -> Unit {
    override fun invoke() {
        // Throws if the client is still null.
        val task = profileFragment.googleSignInClient!!.signOut()
        // Requires the context to be a BaseActivity.
        task.addOnCompleteListener(context as BaseActivity<*>, ActivityCallback(context, 9))
    }
}
