package es.zalvivo.webel

import android.content.Context

/**
 * The app's preference files. Reading one the first time loads it from disk; WebelApp has that
 * done in the background at start, so the screens find them already in memory.
 */
object WebelDataStore {
    private val preferenceFiles = listOf(
        "userPreferences",
        "authTokenPreferences",
        "versionCodePreferences",
        "logOutPreferences",
        "cookiesConsentPreferences",
        "needUpdatePreferences",
        "objectBoxPreferences",
        "haveProfessionalProfilePreferences",
        "firstTimeInstallPreferences"
    )

    fun initializePreferenceCache(context: Context) {
        preferenceFiles.forEach { context.getSharedPreferences(it, Context.MODE_PRIVATE).all }
    }
}
