/*
 * Wraps the voucher and referral-code endpoints. Each method builds its request parameters or JSON
 * body and obtains an API service for the given context. It passes the call through
 * ApiCallManager.processResponse and, when hasError is false, turns response.data into a typed
 * value stored in data: a Boolean, a voucher list, a code string or a single Voucher. All four
 * expect response.data to be present on success and dereference it with !!.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.broadcast.receivers.ApiContext
import app.model.ReferralCodeType
import com.google.gson.JsonObject
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import es.zalvivo.webel.models.internal.voucher.Voucher

object MyCodesRequests {

    suspend fun checkCode(context: ApiContext, code: String): ApiResult {
        val paramsMap = HashMap<String, String>()
        paramsMap["code"] = code

        val manager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(context)

        return manager.processResponse(api.getVoucherStatus(paramsMap)).apply {
            if (!hasError) {
                // data becomes the server's "couldBeUsed" flag for the given code.
                data = response.data!!.asJsonObject.get("couldBeUsed").asBoolean
            }
        }
    }

    suspend fun getVouchers(activity: MyCodesActivity, nextPageToken: String?, forceRefresh: Boolean): ApiResult {
        val paramsMap = HashMap<String, String>()
        // The token is sent only when provided, so a null requests the first page.
        nextPageToken?.let { paramsMap["nextPageToken"] = it }

        val manager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity)

        // forceRefresh is handed to processResponse together with the call.
        return manager.processResponse(api.getVouchers(paramsMap), forceRefresh).apply {
            if (!hasError) {
                data = Voucher.hydrateVoucherArrayList(response.data!!.asJsonObject.getAsJsonArray("vouchers"))
            }
        }

    }

    suspend fun getCodeStatus(context: Context?, referralCodeType: ReferralCodeType?, forceRefresh: Boolean): ApiResult {
        val paramsMap = HashMap<String, String>()
        // The referral type is sent as the string form of its value; a null type throws here,
        // before any request is made.
        paramsMap["type"] = referralCodeType!!.value.toString()

        val manager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(context!!)

        return manager.processResponse(api.getVoucherByCode(paramsMap), forceRefresh).apply {
            if (!hasError) {
                data = response.data!!.asJsonObject.get("code").asString
            }
        }
    }

    suspend fun redeemCode(activity: MyCodesActivity?, code: String?, signature: String?): ApiResult {
        val payload = JsonObject()
        payload.addProperty("code", code)
        val manager = ApiCallManager.getInstance()
        // The signature is passed to the service factory as captchaToken; the code itself goes in
        // the JSON body.
        val api = ApiFactory.apiService(activity!!, captchaToken = signature)

        return manager.processResponse(api.createVoucher(payload)).apply {
            if (!hasError) {
                data = Voucher().hydrateVoucher(response.data!!.asJsonObject)
            }
        }

    }
}
