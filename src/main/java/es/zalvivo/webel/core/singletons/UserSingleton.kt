package es.zalvivo.webel.core.singletons

import android.content.Context

import androidx.annotation.Keep

import es.zalvivo.webel.models.User

import jk.SingletonInitializers

import app.model.isClientUser

@Keep
object UserSingleton {
    // Lazy instantiation
    val user: User by lazy(SingletonInitializers.user)

    /** The same user, for callers that ask for it with a call. */
    @JvmName("getUserValue")
    fun getUser(): User = user

    fun clearUser() {
        user.clearUser()
    }

    /**
     * The client or professional image is chosen from the context's user type, not from the User
     * object itself.
     */
    fun getUserOriginalImage(context: Context) =
        if (context.isClientUser()) user.client.imageSet.original
        else user.professional.imageSet.original
}
