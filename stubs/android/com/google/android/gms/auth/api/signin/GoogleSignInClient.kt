// Stand-in for Google Sign-In's client (play-services-auth), which can't be had here. Its sign-in
// intent opens the account picker's stand-in, which has no account to offer and closes as the user
// closing it does, so no account comes back. Signing out always succeeds, as there is nobody to sign out.
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GoogleSignInClient internal constructor(private val context: Context) {

    val signInIntent: Intent
        get() = Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setClass(context, SignInHubActivity::class.java)

    fun signOut(): Task<Void> = Tasks.forResult(null)
}
