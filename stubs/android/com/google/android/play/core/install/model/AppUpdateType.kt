// Stand-in for Play in-app updates' flow types (com.google.android.play:app-update), which can't be
// had here.
package com.google.android.play.core.install.model

object AppUpdateType {
    const val FLEXIBLE = 0
    const val IMMEDIATE = 1
}
