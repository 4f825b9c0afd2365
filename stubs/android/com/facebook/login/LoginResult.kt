// Stand-in for the Facebook SDK's login result (com.facebook.login.LoginResult), which can't be had
// here: the token a successful Facebook login gives.
package com.facebook.login

import com.facebook.AccessToken

class LoginResult(val accessToken: AccessToken)
