// Stand-in for the session-recording SDK's view masking (kept here under com.cyvazo), which can't
// be had here: the same mark as View.isSensitive.
package com.cyvazo.android.core.api.extension

import android.view.View

fun View.setSensitive(sensitive: Boolean) {
    isSensitive = sensitive
}
