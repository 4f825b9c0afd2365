// Stand-in for Play Core's dialog host activity (com.google.android.play), which can't be had here:
// there is no Play Store dialog to show, so it closes at once.
package com.google.android.play.core.common

import android.app.Activity
import android.os.Bundle

class PlayCoreDialogWrapperActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
