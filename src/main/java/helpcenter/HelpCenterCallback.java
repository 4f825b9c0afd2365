/*
 * Wraps a call on an Intercom Help Center web view interface as a Runnable. The interface and the
 * map given to the constructor are kept, and when run, both are passed to one of the interface's
 * two static methods, chosen by the stored int.
 */
package helpcenter;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;

import java.util.Map;

/**
 * Runs one of two Help Center web view actions, selected by {@code action}.
 */
public final class HelpCenterCallback implements Runnable {
    public final int action;
    public final HelpCenterWebViewInterface webView;
    public final Map params;

    public HelpCenterCallback(HelpCenterWebViewInterface helpCenterWebViewInterface, Map map, int n) {
        this.action = n;
        this.webView = helpCenterWebViewInterface;
        this.params = map;
    }

    @Override
    public final void run() {
        int n = this.action;
        Map map = this.params;
        HelpCenterWebViewInterface helpCenterWebViewInterface = this.webView;
        // Only action 0 goes to b. Every other value, negative ones included, falls through to a.
        switch (n) {
            case 0: {
                HelpCenterWebViewInterface.b(helpCenterWebViewInterface, map);
                return;
            }
            default: {
                HelpCenterWebViewInterface.a(helpCenterWebViewInterface, map);
                return;
            }
        }
    }
}
