package web

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.credentials.CredentialsModel
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.domain.webView.WebViewActivity

/**
 * Keeps the web pages of [activity] inside its WebView. A link to anything but http(s) is the way
 * back to the app: the payment of the token is authorized and the screen ends with RESULT_OK, as
 * when it is recreated.
 */
class TransitionType(private val activity: WebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        if (scheme == "http" || scheme == "https") return false
        (activity.application as WebelApp).authorizePayment((activity.getBaseModel() as CredentialsModel).password)
        activity.setResult(Activity.RESULT_OK, activity.intent)
        activity.finish()
        return true
    }
}
