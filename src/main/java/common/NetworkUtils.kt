package common

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity check for screens that refresh only when online.
 */
object NetworkUtils {
    /** True when the active network is connected; false without one or without the service. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
