// Stand-in for the Mangopay card-registration SDK's builder (com.mangopay.android.sdk), which the
// registry doesn't serve. It never charges money: it checks the card's shape as the SDK does, posts
// the card to the registration's URL (the provider's tokenizer, here the backend stand-in) and
// answers the callback on the main thread with the registration or the provider's error.
package com.mangopay.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.mangopay.android.sdk.model.CardRegistration
import com.mangopay.android.sdk.model.exception.MangoException
import java.net.HttpURLConnection
import java.net.URL

class MangoPayBuilder(private val context: Context) {
    private var accessKey = ""
    private var cardRegistrationURL = ""
    private var preregistrationData = ""
    private var cardNumber = ""
    private var cardExpirationMonth = 0
    private var cardExpirationYear = 0
    private var cardCvx = ""
    private var callback: Callback<in CardRegistration>? = null

    fun accessKey(value: String) = apply { accessKey = value }
    fun cardRegistrationURL(value: String) = apply { cardRegistrationURL = value }
    fun preregistrationData(value: String) = apply { preregistrationData = value }
    fun cardNumber(value: String) = apply { cardNumber = value }
    fun cardExpirationMonth(value: Int) = apply { cardExpirationMonth = value }
    fun cardExpirationYear(value: Int) = apply { cardExpirationYear = value }
    fun cardCvx(value: String) = apply { cardCvx = value }
    fun callback(value: Callback<in CardRegistration>) = apply { callback = value }

    /** Registers the card off the main thread; the callback hears the outcome on the main thread. */
    fun start() {
        val main = Handler(Looper.getMainLooper())
        Thread {
            val outcome: Any = try {
                register()
            } catch (e: MangoException) {
                e
            } catch (e: Exception) {
                MangoException("09101", e.message)
            }
            main.post {
                if (outcome is MangoException) callback?.failure(outcome) else callback?.success(outcome as CardRegistration)
            }
        }.start()
    }

    private fun register(): CardRegistration {
        // The provider's format errors: card number, expiry date, CVV.
        if (!cardNumber.matches(Regex("[0-9]{12,19}"))) throw MangoException("105202", "Invalid card number format")
        if (cardExpirationMonth !in 1..12 || cardExpirationYear < 0) throw MangoException("105203", "Invalid expiry date format")
        if (!cardCvx.matches(Regex("[0-9]{3,4}"))) throw MangoException("105204", "Invalid CVV format")
        val body = JsonObject().apply {
            addProperty("data", preregistrationData)
            addProperty("accessKeyRef", accessKey)
            addProperty("cardNumber", cardNumber)
            addProperty("cardExpirationDate", "%02d%02d".format(cardExpirationMonth, cardExpirationYear % 100))
            addProperty("cardCvx", cardCvx)
        }
        val connection = URL(cardRegistrationURL).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            val answer = JsonParser.parseString(stream.bufferedReader().use { it.readText() }).asJsonObject
            val data = answer.get("data")?.takeIf { it.isJsonObject }?.asJsonObject
                ?: throw MangoException("09101", "Registration refused")
            return CardRegistration(
                data.get("status")?.asString,
                data.get("resultCode")?.asString,
                data.get("cardId")?.takeIf { !it.isJsonNull }?.asString
            )
        } finally {
            connection.disconnect()
        }
    }
}
