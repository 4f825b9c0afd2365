// Stand-in for the Intercom support-chat SDK's help-center web view bridge
// (io.intercom.android.sdk), which can't be had here: there is no help-center page, so the two
// actions the app posts to it (a and b, each with its parameters) have nothing to act on.
package io.intercom.android.sdk.helpcenter.webview

class HelpCenterWebViewInterface {

    companion object {
        @JvmStatic
        fun a(webView: HelpCenterWebViewInterface, params: Map<*, *>) {
        }

        @JvmStatic
        fun b(webView: HelpCenterWebViewInterface, params: Map<*, *>) {
        }
    }
}
