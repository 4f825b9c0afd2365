// Stand-in for the Facebook SDK's callback manager (com.facebook.CallbackManager), which can't be
// had here: it routes the Facebook login activity's result to the registered callbacks; with no
// Facebook login there is never such a result, so none is handled.
package com.facebook

import android.content.Intent

class CallbackManager {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false
}
