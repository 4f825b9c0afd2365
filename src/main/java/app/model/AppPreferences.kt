/*
 * Reads and writes app state across several SharedPreferences files, mostly as JSON strings
 * through Gson, with Context extension shortcuts at the end. Lists are stored as JSON arrays and
 * read back with a parameterized ArrayList type. They fall back to an empty list when the stored
 * value parses to null. The auth token lives in its own file and is moved there from the user
 * preferences when it is first read. Saving a token also asks the application to drop and
 * re-establish its web socket.
 */
package app.model

import app.analytics.logTag
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import app.analytics.AppLogger
import app.ui.helpers.BaseListActivity
import com.google.gson.Gson
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.models.AuthToken
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.CacheDataCategoryFaq
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.cookies.Consent
import es.zalvivo.webel.models.internal.payments.BoostProfileReminderModalPreferences
import es.zalvivo.webel.models.internal.payments.BringFriendsEarnMoneyModalPreferences
import com.google.gson.reflect.TypeToken
import strings.StringUtils
import tracking.AnalyticsTracker
import java.util.ArrayList

object AppPreferences {
    fun clearUserToken(context: Context) {
        AppLogger.logWarning(AnalyticsTracker.logTag(), "clearUserToken")
        // Removes the key only from the user preferences file; the token that setAuthToken writes
        // into authTokenPreferences is not touched here.
        getUserPreferences(context).edit().remove("userToken").apply()
    }

    fun getNotLoggedAddresses(context: Context): ArrayList<Address> {
        val addressPreferences =
            context.getSharedPreferences("addressNotLoggedPreferences", Context.MODE_PRIVATE)
        // The default is the empty string, for which Gson returns null. The elvis operator below
        // then turns a missing key into an empty list rather than null.
        val addressesArrayString = addressPreferences.getString("address", "")
        return if (addressesArrayString != null) {
            Gson().fromJson<ArrayList<Address>>(
                addressesArrayString,
                TypeToken.getParameterized(ArrayList::class.java, Address::class.java).type
            ) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getApiToken2(context: Context): String {
        // When no token is stored anywhere, getAuthToken returns a fresh AuthToken, so this
        // returns whatever apiToken such an object holds.
        return getAuthToken(context).apiToken
    }

    fun getAuthToken(context: Context): AuthToken {
        var storedAuthToken: AuthToken? = null

        val currentAuthPrefs =
            context.getSharedPreferences("authTokenPreferences", Context.MODE_PRIVATE)
        val currentStoredToken = currentAuthPrefs.getString("userToken", null)
        // A blank stored value is treated as absent and falls through to the legacy lookup below.
        if (currentStoredToken != null && !StringUtils.isBlank(currentStoredToken)) {
            return AuthToken().hydrateAuthToken(parseJsonOrEmpty(currentStoredToken), false)
        }

        // Tokens stored by older versions live in the user preferences and are moved over
        val migratingToken = getUserPreferences(context).getString("userToken", null)
        if (migratingToken != null) {
            // The legacy key is removed before the token is saved into authTokenPreferences, so
            // the next call takes the fast path above instead of migrating again.
            clearUserToken(context)
            storedAuthToken = AuthToken().hydrateAuthToken(parseJsonOrEmpty(migratingToken), false)
        }

        return if (storedAuthToken != null) {
            // Saving through setAuthToken also restarts the web socket when the context is an
            // Activity or the WebelApp itself, so a migration can cause a reconnect.
            setAuthToken(context, storedAuthToken)
            storedAuthToken
        } else {
            // An empty AuthToken is returned without being persisted when neither file holds a
            // token.
            AuthToken()
        }
    }

    fun getBoostProfileReminderModalPreferences(context: Context): BoostProfileReminderModalPreferences {
        val prefs = context.getSharedPreferences("welvaRoReminderModalPreferences", Context.MODE_PRIVATE)
        val boostProfileReminderModalPreferences = prefs.getString("welvaRoReminderModalPreferencesData", "")

        return if (boostProfileReminderModalPreferences != null) {
            // The raw string is first run through parseJsonOrEmpty, and the resulting tree is
            // mapped onto the class by Gson.
            Gson().fromJson(
                parseJsonOrEmpty(boostProfileReminderModalPreferences),
                BoostProfileReminderModalPreferences::class.java
            )
        } else {
            BoostProfileReminderModalPreferences()
        }
    }

    /**
     * Reads the same file and key that showBringFriendsEarnMoneyModal writes the updated counters
     * back into.
     */
    fun getBringFriendsEarnMoneyModalPreferences(context: Context): BringFriendsEarnMoneyModalPreferences {
        val bringFriendsEarnMoneyModalPreferences =
            context.getSharedPreferences("braveNixModalPreferences", Context.MODE_PRIVATE)
                .getString("braveNixModalPreferencesData", "")

        return if (bringFriendsEarnMoneyModalPreferences != null) {
            Gson().fromJson(
                parseJsonOrEmpty(bringFriendsEarnMoneyModalPreferences),
                BringFriendsEarnMoneyModalPreferences::class.java
            )
        } else {
            BringFriendsEarnMoneyModalPreferences()
        }
    }

    fun getCategoriesFaqs(context: Context): ArrayList<CacheDataCategoryFaq> {
        // FAQ categories share the objectBoxPreferences file with forms and city work areas, each
        // under its own key.
        val categoryFaqs =
            getObjectBoxPreferences(context).getString("categoriesFaqs", "")

        return if (categoryFaqs != null) {
            Gson().fromJson<ArrayList<CacheDataCategoryFaq>>(
                categoryFaqs,
                TypeToken.getParameterized(ArrayList::class.java, CacheDataCategoryFaq::class.java).type
            ) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getCityWorkAreas(context: Context): ArrayList<CacheData> {
        // The key name is used as it stands; the array is decoded into CacheData items the same
        // way as forms.
        val cityWorkAreas = getObjectBoxPreferences(context).getString("cityCyroVik", "")

        return if (cityWorkAreas != null) {
            Gson().fromJson<ArrayList<CacheData>>(
                cityWorkAreas,
                TypeToken.getParameterized(ArrayList::class.java, CacheData::class.java).type
            ) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getConsent(context: Context): Consent? {
        val consentPreferences = context.getSharedPreferences("cookiesConsentPreferences", Context.MODE_PRIVATE)
        val consentJson = consentPreferences.getString("consent", null)
        // Unlike the other getters, this one returns null instead of a default object, so callers
        // can tell a stored consent from none at all.
        return if (consentJson != null) {
            Gson().fromJson(
                consentJson,
                Consent::class.java
            )
        } else {
            null
        }
    }

    fun getForms(context: Context): ArrayList<CacheData> {
        val forms = getObjectBoxPreferences(context).getString("forms", "")

        return if (forms != null) {
            Gson().fromJson<ArrayList<CacheData>>(
                forms,
                TypeToken.getParameterized(ArrayList::class.java, CacheData::class.java).type
            ) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getGoogleMapsReviewDialogCount(context: Context): Int {
        // Returns 0 until incrementGoogleMapsReviewDialogCount has run at least once.
        return getUserPreferences(context)
            .getInt("nativeGoogleMapsReviewDialogCount", 0)
    }

    fun getAppReviewDialogCount(context: Context): Int {
        return getUserPreferences(context)
            .getInt("nativeAppReviewDialogCount", 0)
    }

    fun getNeedUpdatePreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("needUpdatePreferences", Context.MODE_PRIVATE)
    }

    fun getFavoriteAddress(context: Context): Address? {
        val addresses = getNotLoggedAddresses(context)

        // Returns the first address flagged favorite, or null when the list is empty or no address
        // is flagged. If several are flagged, the earliest one in the stored order wins.
        return addresses.firstOrNull { address ->
            address.favorite
        }
    }

    fun getObjectBoxPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE)
    }

    fun getSearchedCategories(context: Context): ArrayList<String> {
        val searchedCategoriesPreferences =
            context.getSharedPreferences("searchedCategoriesPreferences", Context.MODE_PRIVATE)
        val searchedCategories = searchedCategoriesPreferences.getString("categories", "")

        return if (searchedCategories != null) {
            // The stored value is a JSON array of plain strings, for example ["a","b"], which is
            // decoded into an ArrayList<String>.
            Gson().fromJson<ArrayList<String>>(
                searchedCategories,
                TypeToken.getParameterized(ArrayList::class.java, String::class.java).type
            ) ?: arrayListOf()
        } else {
            arrayListOf()
        }
    }

    fun getUserId(context: Context): String {
        // A missing id comes back as the empty string, which hasUserId treats as no user.
        return getUserPreferences(context).getString("userId", "") ?: ""
    }

    fun getRegisterSource(context: Context): User.RegisterSource {
        val userRegisterSource =
            getUserPreferences(context).getInt("userRegisterSource", User.RegisterSource.Client.value)

        return User.getRegisterSource(userRegisterSource)
    }

    fun getUserPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
    }

    fun isClientUser(context: Context): Boolean {
        // A user without an id counts as a client whatever source is stored. For example, a stored
        // non-Client source with an empty user id still returns true.
        return this.getRegisterSource(context) == User.RegisterSource.Client || !this.hasUserId(context)
    }

    fun hasUserId(context: Context): Boolean {
        val userId = getUserId(context)
        // Blank includes the empty default from getUserId, so a never-saved id gives false.
        return !StringUtils.isBlank(userId)
    }

    fun setAuthToken(context: Context, token: AuthToken) {
        val json = token.toJson()
        AppLogger.logWarning(AnalyticsTracker.logTag(), "setUserToken")

        val authTokenPrefs = context.getSharedPreferences(
            "authTokenPreferences",
            Context.MODE_PRIVATE
        )
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // a getAuthToken call right after sees the new token.
        authTokenPrefs.edit().putString("userToken", json).apply()

        // An Activity's application is cast to WebelApp, and this cast throws if it is not one.
        // Any other context is used only if it is the WebelApp itself, so a different Context
        // skips the reconnect.
        val appContext = if (context is Activity) context.application as WebelApp else context as? WebelApp

        appContext?.apply {
            // The socket is disconnected before ensureWebSocketConnected runs, so an existing
            // connection is replaced rather than kept.
            disconnectWebSocket()
            ensureWebSocketConnected()
        }
    }

    fun setBoostProfileReminderModalPreferences(
        context: Context,
        boostProfileReminderModalPreferences: BoostProfileReminderModalPreferences
    ) {

        // Saved as the JSON from toJsonString under the key that
        // getBoostProfileReminderModalPreferences reads back.
        context.getSharedPreferences(
            "welvaRoReminderModalPreferences",
            Context.MODE_PRIVATE
        ).edit().putString("welvaRoReminderModalPreferencesData", boostProfileReminderModalPreferences.toJsonString())
            .apply()
    }

    fun setNeedIntermediateUpdate(activity: Activity, needIntermediateUpdate: Boolean) {
        getNeedUpdatePreferences(activity).edit().putBoolean("need_intermediate_update", needIntermediateUpdate).apply()
    }

    fun setVersionCode(context: Context) {
        val prefs = context.getSharedPreferences("versionCodePreferences", Context.MODE_PRIVATE)
        // Stores the fixed build number 2055010, the same constant UpdateChecker compares store
        // versions against.
        prefs.edit().putInt("version", 2055010).apply()
    }

    fun setRegisterSource(context: Context, registerSource: User.RegisterSource) {
        getUserPreferences(context)
            .edit().putInt("userRegisterSource", registerSource.value).apply()
    }

    fun incrementGoogleMapsReviewDialogCount(context: Context) {
        // The new value is read and written in two steps: with a stored count of 2, this writes 3.
        getUserPreferences(context)
            .edit()
            .putInt(
                "nativeGoogleMapsReviewDialogCount",
                getGoogleMapsReviewDialogCount(context) + 1
            ).apply()
    }

    fun showBringFriendsEarnMoneyModal(activity: BaseListActivity) {
        val bringFriendsEarnMoneyModalPreferences = getBringFriendsEarnMoneyModalPreferences(activity)

        // Example: with timesShowed 0 and needToBeShown false, the values become 1 and true and
        // are saved. Once timesShowed reaches 2, or while the flag is still true, nothing changes.
        if (bringFriendsEarnMoneyModalPreferences.timesShowed < 2 && !bringFriendsEarnMoneyModalPreferences.needToBeShown) {
            bringFriendsEarnMoneyModalPreferences.timesShowed += 1
            bringFriendsEarnMoneyModalPreferences.needToBeShown = true

            val bringFriendsEarnMoneyModalPreferencesSharedPreferences =
                activity.getSharedPreferences("braveNixModalPreferences", Context.MODE_PRIVATE)

            bringFriendsEarnMoneyModalPreferencesSharedPreferences
                .edit()
                .putString("braveNixModalPreferencesData", bringFriendsEarnMoneyModalPreferences.toJsonString())
                .apply()
        }
    }
}

/**
 * Each extension below only forwards its receiver to the matching AppPreferences method.
 */
fun Context.isClientUser(): Boolean = AppPreferences.isClientUser(this)

fun Context.hasUserId(): Boolean = AppPreferences.hasUserId(this)

fun Context.getAuthToken(): AuthToken = AppPreferences.getAuthToken(this)

fun Context.getForms(): ArrayList<CacheData> = AppPreferences.getForms(this)

fun Context.getCityWorkAreas(): ArrayList<CacheData> = AppPreferences.getCityWorkAreas(this)
