// Stand-in for a piece of the session-recording SDK (kept here under com.cyvazo), which can't be
// had here: the root views of the process's windows.
package com.cyvazo.sdk.common.utils.extensions

import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal

val WindowManager.rootViews: List<View>
    get() = WindowManagerGlobal.getInstance().windowViews
