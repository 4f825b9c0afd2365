// Stand-in for the Facebook SDK's access token (com.facebook.AccessToken), which can't be had here:
// with no Facebook app behind this build nobody is ever signed in, so there is no current token.
package com.facebook

import java.util.Date

class AccessToken(val token: String?, val expiresAt: Date) {

    companion object {
        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = null
    }
}
