// Stand-in for Play in-app updates' update info (com.google.android.play:app-update), which can't
// be had here: the package and the version code on offer.
package com.google.android.play.core.appupdate

class AppUpdateInfo internal constructor(private val packageName: String, val versionCode: Int) {

    fun packageName(): String = packageName
}
