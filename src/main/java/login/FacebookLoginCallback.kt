package login

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult

/**
 * Receives the Facebook login's outcome for the login sheet: a token is handed to the sheet's host
 * as "loginWithFacebook" and the sheet closes; a cancel gives the Facebook button back, and an error
 * is handed as "loginWithFacebook" without a token, for which the host shows its message (whose
 * dismissal shows the sheet again), and the sheet closes.
 */
class FacebookLoginCallback(private val fragment: LoginDialogFragment) : FacebookCallback<LoginResult> {

    override fun onSuccess(result: LoginResult) {
        fragment.listener?.onResult(result.accessToken.token, "loginWithFacebook")
        fragment.dismissAllowingStateLoss()
    }

    override fun onCancel() {
        fragment.resetFacebookButton()
    }

    override fun onError(error: FacebookException) {
        fragment.resetFacebookButton()
        fragment.listener?.onResult(null, "loginWithFacebook")
        fragment.dismissAllowingStateLoss()
    }
}
