/*
 * Turns Gson JSON objects into voucher models: hydrateVoucher copies each recognised key into a
 * field, hands the nested discount object to Discount.hydrateDiscount, and returns the same
 * instance so the companion can build a list in one pass. Discount extends Money, reusing its
 * money fields while adding a percentage and a flat-or-percent type that decide which value and
 * unit callers get.
 */
package es.zalvivo.webel.models.internal.voucher

import app.model.DiscountType2
import app.model.ReferralType
import app.model.VoucherStatus
import app.model.formatCentsTrimmed
import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.user.WebelUserName
import java.io.Serializable
import java.util.Date

class Voucher {

    var image: String = ""
    var status: VoucherStatus = VoucherStatus.UNKNOWN
    
    var type: ReferralType = ReferralType.GENERIC
    var discount: Discount = Discount()
    
    var professionalName: WebelUserName? = null
    var usedAt: Date? = null
    
    var redeemedAt: Date = Date()
    
    
    var clientName: String? = null
       
    
    /**
     * Keys absent from the JSON leave their defaults and unknown keys are skipped. An unmatched
     * status or type code falls back to UNKNOWN or GENERIC, the discount is filled in place on the
     * existing object, and a missing redeemedAt keeps the time this Voucher was built.
     */
    fun hydrateVoucher(jsonObject: JsonObject): Voucher {
        for ((key, element) in jsonObject.entrySet()){
            when (key) {
                "image" -> image = element.asString
                "status" -> status = VoucherStatus.values().associateBy(VoucherStatus::getValue)[element.asInt] ?: VoucherStatus.UNKNOWN
                "type" -> type = ReferralType.values().associateBy(ReferralType::getValue)[element.asInt] ?: ReferralType.GENERIC
                "discount" -> discount.hydrateDiscount(element.asJsonObject)
                "professionalName" -> professionalName = WebelUserName().setName(element.asString)
                "usedAt" -> usedAt = AppUtils.parseUtcDate(element.asString)
                "redeemedAt" -> redeemedAt = AppUtils.parseUtcDateChecked(element.asString)

                "clientName" -> clientName = element.asString
            }
        }
        return this
    }
    
    companion object {
        
        /**
         * Keeps the array order, creating one new Voucher per element; every element must be a
         * JSON object.
         */
        fun hydrateVoucherArrayList(jsonArray: JsonArray): ArrayList<Voucher> {
            val voucherArrayList = ArrayList<Voucher>()
            for (item in jsonArray){
                val voucher = Voucher().hydrateVoucher(item.asJsonObject)
                voucherArrayList.add(voucher)
            }
            return voucherArrayList
        }
    }
    
    class Discount : Money(), Serializable {
        var percent: Float = 0.0f
        var type: DiscountType2 = DiscountType2.FLAT
        
        /**
         * A FLAT discount reports the Money currency and a PERCENT one reports a percent sign,
         * matching the value chosen by getDiscountTotalFloat.
         */
        fun getDiscountTotalCurrency(): String {
            return when (type){
                DiscountType2.FLAT -> currency
                DiscountType2.PERCENT -> {
                    "%"
                }
            }
        }
    
        fun getDiscountTotalFloat(): Float {
            return when (type){
                DiscountType2.FLAT -> floatMoney
                DiscountType2.PERCENT -> percent
            }
        }
        
        /**
         * Money fields are filled first from the same object, then type and percent are read; an
         * unmatched type code becomes FLAT.
         */
        fun hydrateDiscount(jsonObject: JsonObject): Discount {
            hydrateMoney(jsonObject)
            
            for ((key, element) in jsonObject.entrySet()){
                when (key){
                    "type" -> type = DiscountType2.values().associateBy(DiscountType2::getValue)[element.asInt] ?: DiscountType2.FLAT
                    // the "amount" key carries the percentage value of the discount
                    "amount" -> percent = element.asFloat
                }
            }
            return this
        }
        
        /**
         * percent is scaled by 10000 and truncated toward zero before formatting, so 0.15 becomes
         * 1500.
         */
        fun formatPercent(): String {
            return formatCentsTrimmed((percent * 10000).toInt(), 1)
        }
    }
}
