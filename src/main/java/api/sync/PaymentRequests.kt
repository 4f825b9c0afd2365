/*
 * Suspend functions for card, bank-account, balance and transaction requests; each one gets a
 * service from ApiFactory and passes the call to the shared ApiCallManager instance. When the
 * returned ApiResult has no error, its data field is replaced with a model parsed from
 * response.data. Callers then check hasError and read data from the same object. The functions
 * keep no state between calls, and the forceRefresh flag, where a function accepts one, is
 * forwarded unchanged to processResponse.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance.MyProfessionalBalanceActivity
import es.zalvivo.webel.domain.payments.payment.cards.addCard.AddCardActivity
import es.zalvivo.webel.domain.payments.payment.iban.IbanActivity
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.models.BankAccount
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.MangoPayData
import es.zalvivo.webel.models.internal.payments.Card
import es.zalvivo.webel.models.internal.payments.CardInfo
import es.zalvivo.webel.models.internal.payments.MyBalance
import es.zalvivo.webel.models.internal.payments.Transaction

object PaymentRequests {

    /**
     * On success, data holds a MangoPayData parsed from the registration response; on error, data
     * is left as processResponse set it.
     */
    suspend fun fetchCardAddResult(activity: AddCardActivity, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 2, null)
        return callManager.processResponse(api.registerMangopayCard(), forceRefresh).apply {
            if (this.hasError.not()) {
                // response.data must be a JSON object here, because Gson's asJsonObject throws
                // when the element is of any other kind.
                this.data = MangoPayData().hydrateMangoPayData(this.response.data.asJsonObject)
            }
        }
    }

    /**
     * Sends the caller-built body as the bank-account creation request and always passes false for
     * forceRefresh, whatever the caller wants.
     */
    suspend fun fetchBankAccount(activity: IbanActivity, body: JsonObject): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 0)
        return callManager.processResponse(api.createMangopayBankAccount(body), false).apply {
            if (this.hasError.not()) {
                this.data = BankAccount().hydrateBankAccount(this.response.data.asJsonObject)
            }
        }
    }

    suspend fun fetchMyBalance(activity: MyProfessionalBalanceActivity, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 2, null)
        return callManager.processResponse(api.getMangopayBalance(), forceRefresh).apply {
            if (this.hasError.not()) {
                this.data = MyBalance().hydrateMyBalance(this.response.data.asJsonObject)
            }
        }
    }

    /**
     * Reads the existing bank account and parses it with the same hydrateBankAccount used for the
     * creation response in fetchBankAccount.
     */
    suspend fun fetchProfessionalBankAccount(activity: MyProfessionalBalanceActivity, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 2, null)
        return callManager.processResponse(api.getMangopayBankAccount(), forceRefresh).apply {
            if (this.hasError.not()) {
                this.data = BankAccount().hydrateBankAccount(this.response.data.asJsonObject)
            }
        }
    }

    /**
     * cardId is passed straight to the service call, and the response for that single card is
     * parsed into CardInfo.
     */
    suspend fun fetchCardInfo(activity: MyPaymentMethodsActivity, cardId: String, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 0)
        return callManager.processResponse(api.getMangopayCardById(cardId), forceRefresh).apply {
            if (this.hasError.not()) {
                this.data = CardInfo().hydrateCardInfo(this.response.data.asJsonObject)
            }
        }
    }

    suspend fun fetchCards(context: Context, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(context, 2, null)
        return callManager.processResponse(api.getMangopayCard(), forceRefresh).apply {
            if (this.hasError.not()) {
                // getAsJsonArray returns null when the cards member is missing, so an empty
                // JsonArray is used in its place and hydrateCardArrayList always receives an
                // array.
                val cardArr = this.response.data.asJsonObject.getAsJsonArray("cards") ?: JsonArray()
                this.data = Card.hydrateCardArrayList(cardArr)
            }
        }
    }

    /**
     * Query options are built from the stored register source and the optional page token before
     * the request is sent.
     */
    suspend fun fetchTransactions(activity: MyProfessionalBalanceActivity, nextPageToken: String?, forceRefresh: Boolean): ApiResult {
        val options = hashMapOf<String, String>()

        val preferences = activity.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
        // Reads userRegisterSource from the private userPreferences store, defaulting to the
        // Client value when the key is unset; the numeric value of the resolved source is then
        // sent as appMode.
        val registerSource = User.getRegisterSource(preferences.getInt("userRegisterSource", User.RegisterSource.Client.value))
        options["appMode"] = (registerSource.value).toString()
        // The nextPageToken key is added only for a non-null token, so a null token sends appMode
        // alone.
        if(nextPageToken !=null) options["nextPageToken"] = nextPageToken
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 0)
        return callManager.processResponse(api.getMangopayTransactions(options), forceRefresh).apply {
            if (this.hasError.not()) {
                // A missing transactions member is not replaced here as it is in fetchCards, so
                // hydrateTransactionList may receive null.
                val transactionsArray = this.response.data.asJsonObject.getAsJsonArray("transactions")
                this.data = Transaction.hydrateTransactionList(transactionsArray)
            }

        }
    }

    suspend fun deleteCard(activity: MyPaymentMethodsActivity, id: String, forceRefresh: Boolean): ApiResult {
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 0)
        return callManager.processResponse(api.deleteMangopayCard(id), forceRefresh).apply {
            if (this.hasError.not()) {
                // The delete response has no payload to parse, so success is reported only as data
                // set to true.
                this.data = true
            }
        }
    }

    /**
     * Builds the body {"instantPayOut": flag}, for example {"instantPayOut":true}, sends it with
     * forceRefresh fixed to false, and on success sets data to true.
     */
    suspend fun requestInstantPayOut(activity: MyProfessionalBalanceActivity, instantPayOut: Boolean): ApiResult {
        val body = JsonObject()
        body.addProperty("instantPayOut", instantPayOut)
        val callManager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 0)
        return callManager.processResponse(api.withdrawBankAccount(body), false).apply {
            if (this.hasError.not()) {
                this.data = true
            }
        }
    }

}
