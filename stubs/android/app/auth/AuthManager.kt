// Stand-in for the Facebook SDK's login manager, which can't be had here: there is no Facebook app
// behind this build, so nobody is ever signed in through it and logging out has nothing to end.
package app.auth

class AuthManager {

    fun logOut() {
    }

    companion object {
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance(): AuthManager = instance
    }
}
