// Stand-in for Play in-app updates' install state (com.google.android.play:app-update, whose own
// build names it zza), which can't be had here: a is the install status.
package com.google.android.play.core.install

class zza(@JvmField val a: Int, bytesDownloaded: Long, totalBytesToDownload: Long, errorCode: Int, packageName: String?)
