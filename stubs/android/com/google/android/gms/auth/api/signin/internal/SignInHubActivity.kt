// Stand-in for Google Sign-In's account picker (play-services-auth's SignInHubActivity), which
// can't be had here: there is no Google account on this machine to pick, so it closes at once
// with RESULT_CANCELED, as when the user closes the picker.
package com.google.android.gms.auth.api.signin.internal

import android.app.Activity
import android.os.Bundle

class SignInHubActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
