// Stand-in for Facebook login's browser-tab redirect activity (com.facebook), which can't be had
// here: no Facebook login runs, so it closes at once.
package com.facebook

import android.app.Activity
import android.os.Bundle

class CustomTabActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
