// Stand-in for Play in-app updates' manager (com.google.android.play:app-update), which can't be
// had here. It reports no update available: the version offered is the one installed. No update
// flow ever starts, so listeners hear nothing and there is nothing to complete.
package com.google.android.play.core.appupdate

import android.app.Activity
import android.content.Context
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class AppUpdateManager internal constructor(private val context: Context) {

    val appUpdateInfo: Task<AppUpdateInfo>
        get() {
            @Suppress("DEPRECATION")
            val installed = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
            return Tasks.forResult(AppUpdateInfo(context.packageName, installed))
        }

    fun registerListener(listener: InstallStateUpdatedListener) {}

    fun startUpdateFlowForResult(appUpdateInfo: AppUpdateInfo, activity: Activity, options: AppUpdateOptions, requestCode: Int): Boolean = false

    fun completeUpdate(): Task<Void> = Tasks.forException(IllegalStateException("No update has been downloaded"))
}
