// Stand-in for Google Sign-In's account (play-services-auth), which can't be had here. The
// stand-in never signs anybody in, so no account is ever made; the type is what the app reads.
package com.google.android.gms.auth.api.signin

import com.google.android.gms.common.api.Scope

class GoogleSignInAccount private constructor(
    val serverAuthCode: String?,
    val requestedScopes: Set<Scope>,
    val grantedScopes: Set<Scope>,
)
