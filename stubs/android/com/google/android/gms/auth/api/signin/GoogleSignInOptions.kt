// Stand-in for Google Sign-In's options (play-services-auth), which can't be had here. Only the
// requested scopes are kept (the app reads them back); the rest of what the app asks for has no
// sign-in to go to.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInOptions private constructor(private val scopes: Set<Scope>) {

    val scopeArray: Array<Scope>
        get() = scopes.toTypedArray()

    class Builder(options: GoogleSignInOptions) {
        private val scopes = LinkedHashSet(options.scopes)

        fun requestServerAuthCode(serverClientId: String): Builder = this

        fun requestServerAuthCode(serverClientId: String, forceCodeForRefreshToken: Boolean): Builder = this

        fun requestScopes(scope: Scope, vararg scopes: Scope): Builder = apply {
            this.scopes.add(scope)
            this.scopes.addAll(scopes)
        }

        fun requestEmail(): Builder = this

        fun requestProfile(): Builder = this

        fun build(): GoogleSignInOptions = GoogleSignInOptions(scopes)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(emptySet())
    }
}
