// Stand-in for the Facebook SDK's login button (com.facebook.login.widget.LoginButton), which can't
// be had here: with no Facebook app behind this build a tap can't sign in, so it reports the
// login's error to the registered callbacks.
package com.facebook.login.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import androidx.fragment.app.Fragment
import com.facebook.CallbackManager
import com.facebook.FacebookException
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult

class LoginButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Button(context, attrs) {

    private var permissions: List<String> = emptyList()
    private var fragment: Fragment? = null
    private var callback: FacebookCallback<LoginResult>? = null

    fun setPermissions(vararg permissions: String) {
        this.permissions = permissions.toList()
    }

    fun setFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        this.callback = callback
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        callback?.onError(FacebookException("Facebook login can't be reached from this build"))
        return handled
    }
}
