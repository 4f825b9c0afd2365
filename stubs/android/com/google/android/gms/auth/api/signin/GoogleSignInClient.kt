// Stand-in for Google Sign-In's client (play-services-auth), which can't be had here. Its sign-in
// intent names the sign-in action only: nothing on this machine answers it, so no account comes
// back. Signing out always succeeds, as there is nobody to sign out.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val context: Context) {

    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.packageName)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}
