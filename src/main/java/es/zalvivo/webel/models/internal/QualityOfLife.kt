package es.zalvivo.webel.models.internal

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonParser
import app.model.AppPreferences
import java.io.Serializable

/**
 * Quality of Life (Q.O.L) settings: test switches that QualityOfLifeActivity edits and stores as
 * JSON under "qualityOfLife" in the "qualityOfLifePreferences" file. They only apply to a user
 * whose token grants Q.O.L; everyone else gets the defaults below.
 */
class QualityOfLife : Serializable {

    var baseUrl: String = ""
    var qol: Boolean = false
    var objectBoxAdmin: Boolean = false
    var initializeObjectBox: Boolean = true
    var leads: Boolean = false
    var adjustEnabled: Boolean = true
    var showToastRateApp: Boolean = false
    var bookingAutoSelection: Boolean = false
    var frictionlessCard: Boolean = true
    var challengeCard: Boolean = false
    /**
     * Largest accepted image, in megabytes of its Base64 text.
     */
    var compressedImagesSize: Int = 5
    var refreshAppAfterOnForegroundMinutes: Int = 30

    companion object {

        /**
         * The stored settings, or the defaults when the user may not use Q.O.L or nothing (or
         * something unreadable) is stored.
         */
        private fun read(context: Context): QualityOfLife {
            if (!canShowQoL(context)) return QualityOfLife()
            val json = context.getSharedPreferences("qualityOfLifePreferences", Context.MODE_PRIVATE)
                .getString("qualityOfLife", null)
            if (json.isNullOrBlank()) return QualityOfLife()
            return try {
                Gson().fromJson(JsonParser.parseString(json), QualityOfLife::class.java) ?: QualityOfLife()
            } catch (e: Exception) {
                QualityOfLife()
            }
        }

        fun canShowQoL(context: Context): Boolean = AppPreferences.getAuthToken(context).qol

        fun isQualityOfLifeEnabled(context: Context): Boolean = read(context).qol

        fun needChangeRetrofitUrl(context: Context): Boolean = read(context).baseUrl.isNotBlank()

        fun getRetrofitUrl(context: Context): String = read(context).baseUrl

        fun needAdminObjectBox(context: Context): Boolean = read(context).objectBoxAdmin

        fun initializeObjectBox(context: Context): Boolean = read(context).initializeObjectBox

        fun isLeadsAvailable(context: Context): Boolean = read(context).leads

        fun isAdjustEnabled(context: Context): Boolean = read(context).adjustEnabled

        fun needShowToastRateApp(context: Context): Boolean = read(context).showToastRateApp

        fun needApplyAutoSelection(context: Context): Boolean = read(context).bookingAutoSelection

        fun isChallengeCard(context: Context): Boolean = read(context).challengeCard

        fun getCompressedImagesSize(context: Context): Int = read(context).compressedImagesSize

        fun getRefreshAppAfterOnForegroundMinutes(context: Context): Int =
            read(context).refreshAppAfterOnForegroundMinutes
    }
}
