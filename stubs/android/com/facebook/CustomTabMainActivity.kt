// Stand-in for Facebook login's browser-tab host activity (com.facebook), which can't be had here:
// no Facebook login runs, so it closes at once, cancelled.
package com.facebook

import android.app.Activity
import android.os.Bundle

class CustomTabMainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
