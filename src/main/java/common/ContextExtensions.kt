package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.model.AppPreferences
import es.zalvivo.webel.models.AuthToken

/** Context checks: connectivity, the stored tokens and the user's mode. */
object ContextExtensions {
    @JvmStatic
    fun isConnectedToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The stored tokens; the tracking token is its trToken. */
    @JvmStatic
    fun getTrackingInfo(context: Context): AuthToken = AppPreferences.getAuthToken(context)

    @JvmStatic
    fun isClientMode(context: Context): Boolean = AppPreferences.isClientUser(context)
}
