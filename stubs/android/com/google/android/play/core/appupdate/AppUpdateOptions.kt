// Stand-in for Play in-app updates' flow options (com.google.android.play:app-update), which can't
// be had here.
package com.google.android.play.core.appupdate

class AppUpdateOptions private constructor() {

    class Builder internal constructor() {
        fun build(): AppUpdateOptions = AppUpdateOptions()
    }

    companion object {
        @JvmStatic
        fun newBuilder(appUpdateType: Int): Builder = Builder()
    }
}
