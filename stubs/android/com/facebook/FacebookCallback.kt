// Stand-in for the Facebook SDK's login callback (com.facebook.FacebookCallback), which can't be
// had here: what a Facebook login reports back, a result, a cancel or an error.
package com.facebook

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}
