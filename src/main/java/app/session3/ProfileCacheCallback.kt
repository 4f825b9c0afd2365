/*
 * Completes a profile request: an error goes to onFailure, and otherwise the JSON is cached under
 * the access token and passed to onSuccess.
 */
package app.session3

import request.RequestCallback
import request.RequestResponse

class ProfileCacheCallback(
    private val callback: ProfileCallback,
    private val accessToken: String
) :
    RequestCallback {
    override fun onCompleted(response: RequestResponse) {
        val error = response.error
        if (error != null) {
            callback.onFailure(error.exception)
        } else {
            // A response with neither an error nor JSON throws IllegalStateException.
            val jsonObject = response.jsonObject ?: error("Required value was null.")
            ChatCallbacks.cache[accessToken] = jsonObject
            callback.onSuccess(jsonObject)
        }
    }
}
