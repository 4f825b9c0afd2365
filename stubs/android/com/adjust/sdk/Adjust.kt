// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which has no attribution service to
// reach here: every call records nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {

    @JvmStatic
    fun onCreate(config: AdjustConfig) {}

    @JvmStatic
    fun setEnabled(enabled: Boolean) {}

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {}

    @JvmStatic
    fun setPushToken(token: String, context: Context) {}
}
