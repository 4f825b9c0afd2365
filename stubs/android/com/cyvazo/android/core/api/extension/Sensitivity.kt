// Stand-in for the session-recording SDK's view masking (kept here under com.cyvazo), which can't
// be had here: nothing is recorded, but which views the app marks sensitive is kept.
@file:JvmName("ViewSensitivity")
package com.cyvazo.android.core.api.extension

import android.view.View
import java.util.Collections
import java.util.WeakHashMap

internal val sensitiveViews: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

var View.isSensitive: Boolean
    get() = this in sensitiveViews
    set(value) {
        if (value) sensitiveViews.add(this) else sensitiveViews.remove(this)
    }
