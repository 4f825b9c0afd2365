/*
 * Handles install referrer service callbacks for the app object it is given. On disconnect it
 * restarts the app's referrer client, and when setup finishes with response code 0, 1 or 2 it ends
 * that client's connection. Both callbacks read the client from the app at call time, so a null
 * client skips the call.
 */
package app.startup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import es.zalvivo.webel.WebelApp;

public final class InstallReferrerListener implements InstallReferrerStateListener {
    public final WebelApp webelApp;

    public InstallReferrerListener(WebelApp webelApp) {
        this.webelApp = webelApp;
    }

    @Override
    public final void onInstallReferrerServiceDisconnected() {
        // Exceptions from reconnecting are swallowed, so a failed reconnect ends this callback
        // quietly.
        try {
            WebelApp appClass = this.webelApp;
            InstallReferrerClient installReferrerClient = appClass.installReferrerClient;
            if (installReferrerClient != null) {
                // Reconnects with the listener stored on the app, which need not be this instance.
                installReferrerClient.startConnection(appClass.installReferrerListener);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onInstallReferrerSetupFinished(int responseCode) {
        InstallReferrerClient installReferrerClient;
        WebelApp appClass = this.webelApp;
        // Codes 0, 1 and 2 are the library's OK, SERVICE_UNAVAILABLE and FEATURE_NOT_SUPPORTED; in
        // each case only the connection is ended and no referrer details are read. Only this
        // branch catches exceptions, and any other code leaves the connection open.
        if (responseCode == 0) {
            try {
                InstallReferrerClient client = appClass.installReferrerClient;
                if (client != null) {
                    client.endConnection();
                }
            } catch (Exception ignored) {
            }
        } else if (responseCode == 1) {
            InstallReferrerClient client = appClass.installReferrerClient;
            if (client != null) {
                client.endConnection();
            }
        } else if (responseCode == 2 && (installReferrerClient = appClass.installReferrerClient) != null) {
            installReferrerClient.endConnection();
        }
    }
}
