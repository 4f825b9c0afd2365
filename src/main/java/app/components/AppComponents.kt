package app.components

import android.content.Context
import com.cyvazo.android.core.api.Smartlook
import es.zalvivo.webel.core.singletons.UserSingleton

/** App-wide helpers that screens reach by name. */
object AppComponents {
    fun sessionHelper(): SessionHelper = SessionHelper
}

/** Keeps the session recording tied to the signed-in user. */
object SessionHelper {
    /** Names the current user on the recorded session, as sign-in does. */
    fun sync(context: Context) {
        Smartlook.instance.user.identifier = UserSingleton.user.id
        Smartlook.instance.user.name = UserSingleton.user.name.unformattedName
        Smartlook.instance.user.email = UserSingleton.user.email
    }
}
