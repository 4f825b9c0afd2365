/*
 * Holds the session tokens and their expiry, filled from JSON by hydrateAuthToken and written back
 * as JSON by toJson. Expiry is kept as an absolute Date, with numeric inputs counting seconds from
 * the moment of hydration. isTokenExpired compares that Date, less a five minute margin, with the
 * clock.
 */
package es.zalvivo.webel.models

import app.util.AppUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Calendar
import java.util.Date
import strings.StringUtils

class AuthToken : Serializable {
    @SerializedName("qol")
    var qol: Boolean = false
    @SerializedName("trToken")
    var trToken: String? = null
    @SerializedName("wsToken")
    var wsToken: String? = null

    @SerializedName("expiresIn")
    var expiresIn : Date = Date()
    @SerializedName("apiToken")
    var apiToken: String = ""
    @SerializedName("refreshToken")
    var refreshToken: String = ""
    @SerializedName("trackingId")
    var trackingId: String = ""

    private fun generateExpiresAt(secondsInFuture: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.SECOND, secondsInFuture)
        return calendar.time
    }

    fun getFormattedExpiresIn(): String {
        return AppUtils.formatDateTime(expiresIn)
    }

    /**
     * Keys not listed are ignored, and absent keys keep their current values. accessToken and
     * expiresAt are read only when fromServer is false, and accessToken then sets apiToken, so if
     * both it and apiToken appear, the later key wins.
     */
    fun hydrateAuthToken(jsonObject: JsonObject, fromServer: Boolean = true): AuthToken {
        val members = jsonObject.entrySet()
        for ((name, value) in members) {
            when (name) {
                "trToken" -> trToken = value.asString
                "accessToken" -> if (!fromServer) {
                    apiToken = value.asString
                }
                "refreshToken" -> refreshToken = value.asString
                "qol" -> qol = value.asBoolean
                "expiresAt" ->
                    if (!fromServer)
                        // An integer such as 3600 gives one hour from now; a value that is not an
                        // int, like a date string, throws and is parsed with parseFlexibleDate
                        // instead.
                        try {
                            val expiresInSecs = value.asInt
                            expiresIn = generateExpiresAt(expiresInSecs)
                        } catch (e: Exception) {
                            expiresIn = AppUtils.parseFlexibleDate(value.asString)
                        }
                "expiresIn" -> try {
                    val expiresInSecs = value.asInt
                    expiresIn = generateExpiresAt(expiresInSecs)
                } catch (e: Exception) {
                    expiresIn = AppUtils.parseFlexibleDate(value.asString)
                }
                "apiToken" -> apiToken = value.asString
                "trackingId" -> trackingId = value.asString
                "wsToken" -> wsToken = value.asString
            }
        }
        return this
    }

    // Función para verificar si el token ha expirado
    fun isTokenExpired(): Boolean {
        if (StringUtils.isEmpty(apiToken)) {
            return false
        }
        // Dar un margen de 5 minutos (5 * 60 segundos * 1000 milisegundos)
        val bufferTimeMillis = 5 * 60 * 1000
        // If expiresIn is 12:00:00, the margin moves it to 11:55:00, so from 11:55:00 on the
        // method returns true.
        val expirationTimeWithMargin = expiresIn.time - bufferTimeMillis
        return expirationTimeWithMargin <= System.currentTimeMillis()
    }

    fun toJson(): String {
        val gsonBuilder = GsonBuilder()
        // Dates are written as text in this pattern, so a serialized expiresIn read back through
        // hydrateAuthToken fails asInt and goes to the parseFlexibleDate branch.
        gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss")
        val gson = gsonBuilder.create()
        return gson.toJson(this)
    }
}
