/*
 * Builds the Google Pay API request JSON for card payments in euros. Each request starts as a copy
 * of baseRequest, made by re-parsing its text, and then gets a freshly built payment method. The
 * readiness check uses the plain card method and the payment request uses the tokenized one. The
 * payments client targets the production environment.
 */
package app.analytics

import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import es.zalvivo.webel.R
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.ui.helpers.BaseListActivity
import app.util.StringManagerProvider

object GooglePayConfig {
    /**
     * A single shared object; the request builders below copy it before adding fields, so it is
     * never changed.
     */
    val baseRequest = JSONObject()
        .put("apiVersion", 2)
        .put("apiVersionMinor", 0)

    val allowedCardNetworks = JSONArray(listOf(
        "MASTERCARD",
        "VISA",
    ))

    val allowedAuthMethods = JSONArray(listOf(
        "PAN_ONLY",
        "CRYPTOGRAM_3DS"
    ))

    /**
     * Builds a new object on each call, so callers can add fields without affecting other
     * requests. A full billing address is required.
     */
    fun cardPaymentMethod(): JSONObject {
        return JSONObject().apply {
            put("type", "CARD")
            put("parameters", JSONObject().apply {
                put("allowedAuthMethods", allowedAuthMethods)
                put("allowedCardNetworks", allowedCardNetworks)
                put("billingAddressRequired", true)
                put("billingAddressParameters", JSONObject().apply {
                    put("format", "FULL")
                })
            })
        }
    }

    fun tokenizedCardPaymentMethod(): JSONObject {
        val tokenizationSpecification = JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject().apply {
                put("gateway", "whenthen")
                // The gateway merchant ID is read from a string resource through
                // StringManagerProvider on each call.
                put("gatewayMerchantId", StringManagerProvider.getManager().getText(R.string.mangopay_user_id))
            })
        }
        // Adds the tokenization spec to a fresh card method, so the readiness request's method
        // never gets it.
        return cardPaymentMethod().apply {
            put("tokenizationSpecification", tokenizationSpecification)
        }
    }

    fun createPaymentsClient(activity: BaseListActivity): PaymentsClient {
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        return Wallet.getPaymentsClient(activity, walletOptions)
    }

    fun getIsReadyToPayRequest(): JSONObject? {
        return try {
            // Re-parsing the text yields a separate object. A JSONException makes the function
            // return null instead of a request.
            JSONObject(baseRequest.toString()).apply {
                // Works on a copy, so fields set by getPaymentDataRequest are not carried over
                // into the returned object.
                put("allowedPaymentMethods", JSONArray().put(cardPaymentMethod()))
            }
        } catch (e: JSONException) {
            null
        }
    }

    /**
     * The price string is placed verbatim as totalPrice, for example "12.50". Country and currency
     * are fixed to ES and EUR, and FINAL marks the amount as settled. A JSONException returns
     * null.
     */
    fun getPaymentDataRequest(price: String): JSONObject? {
        try {
            // allowedPaymentMethods here is set on a copy of baseRequest, independent of the
            // value set by getIsReadyToPayRequest.
            val paymentDataRequest = JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(tokenizedCardPaymentMethod()))
                put("transactionInfo", JSONObject().apply {
                    put("totalPrice", price)
                    put("totalPriceStatus", "FINAL")
                    put("countryCode", "ES")
                    put("currencyCode", "EUR")
                })
            }
            return paymentDataRequest
        } catch (e: JSONException) {
            return null
        }
    }
}
