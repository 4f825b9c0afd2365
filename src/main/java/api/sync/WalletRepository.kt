/*
 * Wraps the wallet endpoints of the API service: each call sends the user's register source as
 * appMode, runs the request through the API call manager's processResponse, and on success
 * replaces the result's data with hydrated wallet models. The register source is read from the
 * "userPreferences" shared preferences, falling back to the Client value when none is stored. Of
 * the four calls, only loadWallet writes the fetched balance into the cached user in
 * UserSingleton. The calls share no state and need no particular order.
 */
package api.sync

import app.badges.getApiCallManager
import android.content.Context
import api.ApiFactory
import app.badges.ApiResult
import app.model.PaymentMethodType
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.payment.balance.myClientBalance.MyClientBalanceActivity
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.wallet.Wallet
import es.zalvivo.webel.models.internal.wallet.WalletTransaction
import es.zalvivo.webel.models.internal.wallet.WithdrawMethod

object WalletRepository {

    /**
     * On success the result's data becomes a Wallet; on error it is returned as processResponse
     * built it, and the cached balance is left unchanged.
     */
    suspend fun loadWallet(context: Context, refresh: Boolean): ApiResult {

        val params = hashMapOf<String, String>()

        val prefs = context.getSharedPreferences("userPreferences", 0)
        // The stored int is mapped to a RegisterSource and back to its value, so appMode is always
        // that enum's value as a string.
        val userRegisterSource = User.getRegisterSource(prefs.getInt("userRegisterSource", User.RegisterSource.Client.value))
        params["appMode"] = userRegisterSource.value.toString()

        return StringManagerProvider.getApiCallManager().processResponse(ApiFactory.apiService(context).getWallet(params), refresh).apply {

            if (!this.hasError) {

                val wallet = Wallet().hydrateWallet(this.response.data.asJsonObject)
                // Keep the cached user's balance in sync with the fetched wallet
                UserSingleton.user.client.balance = wallet.balance
                data = wallet
            }

        }
    }

    suspend fun loadWalletTransactions(context: Context, pageToken: String?, refresh: Boolean): ApiResult {

        val params = hashMapOf<String, String>()

        // A null token omits nextPageToken, which requests the first page.
        if (pageToken != null) params["nextPageToken"] = pageToken

        val prefs = context.getSharedPreferences("userPreferences", 0)
        val userRegisterSource = User.getRegisterSource(prefs.getInt("userRegisterSource", User.RegisterSource.Client.value))
        params["appMode"] = userRegisterSource.value.toString()

        return StringManagerProvider.getApiCallManager().processResponse(ApiFactory.apiService(context).getWalletTransactions(params), refresh).apply {

            if (!this.hasError) {

                // The response data must hold a "transactions" array, which becomes the result's
                // list.
                data = WalletTransaction.hydrateArrayListWalletTransaction(this.response.data.asJsonObject["transactions"].asJsonArray)
            }

        }
    }

    /**
     * The activity serves only as the Context for preferences and the API service.
     */
    suspend fun loadWithdrawMethods(activity: MyClientBalanceActivity, refresh: Boolean): ApiResult {

        val params = hashMapOf<String, String>()

        val prefs = activity.getSharedPreferences("userPreferences", 0)
        val userRegisterSource = User.getRegisterSource(prefs.getInt("userRegisterSource", User.RegisterSource.Client.value))
        params["appMode"] = userRegisterSource.value.toString()

        return StringManagerProvider.getApiCallManager().processResponse(ApiFactory.apiService(activity).getWalletWithdrawals(params), refresh).apply {

            if (!this.hasError) {

                // The result's data is the list hydrated from the "withdrawMethods" array.
                data = WithdrawMethod.hydrateArrayListWithdrawMethod(this.response.data.asJsonObject["withdrawMethods"].asJsonArray)
            }

        }
    }

    /**
     * Posts a withdrawal request whose body is shaped as {"appMode": value, "method": {"type":
     * value, "id": value}}.
     */
    suspend fun loadWalletWithTransactions(activity: MyClientBalanceActivity, type: PaymentMethodType, withdrawId: String?, refresh: Boolean): ApiResult {

        val bodyParams = JsonObject()
        val bodyParamsMethod = JsonObject()
        val bodyParamsType = type.value

        bodyParamsMethod.addProperty("type", bodyParamsType)

        // When withdrawId is null, the method object carries only its type.
        if (withdrawId != null) {
            bodyParamsMethod.addProperty("id", withdrawId)
        }

        val prefs = activity.getSharedPreferences("userPreferences", 0)
        val userRegisterSource = User.getRegisterSource(prefs.getInt("userRegisterSource", User.RegisterSource.Client.value))
        bodyParams.addProperty("appMode", userRegisterSource.value.toString())
        bodyParams.add("method", bodyParamsMethod)

        return StringManagerProvider.getApiCallManager().processResponse(ApiFactory.apiService(activity).createWalletWithdrawal(bodyParams), refresh).apply {

            if (!this.hasError) {

                val wallet = Wallet().hydrateWallet(this.response.data.asJsonObject)

                // Callers get the updated wallet first and the transactions second;
                // UserSingleton's balance is not updated here.
                data = Pair(
                        wallet,
                        WalletTransaction.hydrateArrayListWalletTransaction(this.response.data.asJsonObject["transactions"].asJsonArray)
                )
            }

        }
    }
}
