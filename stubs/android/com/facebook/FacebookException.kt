// Stand-in for the Facebook SDK's error (com.facebook.FacebookException), which can't be had here.
package com.facebook

class FacebookException(message: String?) : RuntimeException(message)
