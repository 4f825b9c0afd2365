// Stand-in for Play in-app updates (com.google.android.play:app-update), which can't be had here:
// there is no Play Store on this machine to offer an update.
package com.google.android.play.core.appupdate

import android.content.Context

object AppUpdateManagerFactory {

    @JvmStatic
    fun create(context: Context): AppUpdateManager = AppUpdateManager(context.applicationContext)
}
