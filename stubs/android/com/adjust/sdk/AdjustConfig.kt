// Stand-in for the Adjust attribution SDK's configuration (com.adjust.sdk), which can't be had here.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(context: Context, appToken: String, environment: String) {

    fun setLogLevel(logLevel: LogLevel) {}

    fun setSendInBackground(sendInBackground: Boolean) {}

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}
