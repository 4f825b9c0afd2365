/*
 * Models the client profile: payment preference, balance, phone, referral, saved addresses and
 * open professional searches, filled from JSON in hydrateClient. The favorite address is marked by
 * the favorite flag on each Address, and its id is also kept in the "userPreferences" shared
 * preferences under "favoriteAddressId". hydrateAddresses reads that preference and addAddress
 * writes it, and both then call setFavoriteAddressById, which unflags every other address. Lookups
 * fall back to the first address when none is flagged.
 */
package es.zalvivo.webel.models

import android.content.Context
import android.os.Build
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.payments.Money
import es.zalvivo.webel.models.internal.user.Referral
import java.io.Serializable
import app.model.PaymentMethodType

class Client() : Serializable {

    var favoriteCard        : String?               = null
    var favoriteAddress     : String?               = null
    var favoriteMethodType  : PaymentMethodType?    = null
    var imageSet            : ImageSet              = ImageSet()
    var balance             : Money                 = Money()
    var description         : String                = ""
    var cellPhone           : CellPhone             = CellPhone()
    var referral            : Referral?             = null
    var hasAlreadyBooked    : Boolean               = false
    var canRepeat           : Boolean               = false
    var addresses           : ArrayList<Address>    = arrayListOf()
    var searchingProfessional: ArrayList<SearchingProfessional> = arrayListOf()

    /**
     * Linear scan by id; returns -1 when nothing matches, which addAddress treats as a new entry.
     */
    private fun addressPosition(id: String): Int {
        for ((position, address) in addresses.withIndex()) {
            if(address.id == id)
                return position
        }
        return -1
    }

    /**
     * Replaces the whole list, then picks the favorite: a stored preference id wins, else the
     * first address is flagged. A stored id matching no address leaves none flagged.
     */
    private fun hydrateAddresses(jsonArray: JsonArray, context: Context) {
        // Add different addresses
        addresses.clear()

        for (jsonItem in jsonArray){
            val address = Address()
            address.hydrateAddressFromJson(jsonItem.asJsonObject)
            addresses.add(address)
        }

        val favoriteId = context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getString("favoriteAddressId", "")
        if (!favoriteId.isNullOrBlank()) {
            // If there is an address saved, keep that one
            setFavoriteAddressById(context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).getString("favoriteAddressId", "") ?: "")
        } else {
            // Otherwise, set first one as favorite
            addresses.firstOrNull()?.let { address ->
                address.favorite = true
            }
        }
    }

    /**
     * Each element must be a JSON object, since asJsonObject throws on anything else.
     */
    @Suppress("UNCHECKED_CAST")
    private fun hydrateSearchingProfessionalArrayList(jsonArray: JsonArray): ArrayList<SearchingProfessional> =
            ArrayList(jsonArray.mapNotNull { jsonItem -> jsonItem.asJsonObject.let {
                SearchingProfessional().hydrateSearchingProfessional(it) }
            })

    /**
     * Works as an upsert: an entry with the same id is removed and the new one appended, so an
     * updated address moves to the end and becomes the favorite in both preferences and flags.
     */
    fun addAddress(jsonObject: JsonObject, context: Context){
        val address = Address().hydrateAddressFromJson(jsonObject)

        val position = addressPosition(address.id)

        // Save the new one as favorite and unmark all the others
        context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putString("favoriteAddressId", address.id).apply()
        setFavoriteAddress(null)

        // Remove the existent item
        if (position != -1)
            addresses.removeAt(position)

        // Add it as favorite
        addresses.add(address)
        setFavoriteAddressById(address.id)
    }

    /**
     * Resets the mark on every address and returns the same list instance, not a copy.
     */
    fun clearIsInsideProfArea(): ArrayList<Address> {
        addresses.forEach {
            it.isInsideProfArea = null
        }
        return addresses
    }

    /**
     * Unlike getFavoriteOrFirstAddress, returns null when the list is empty.
     */
    fun getNullableFavoriteAddress() = addresses.firstOrNull { it.favorite } ?: addresses.firstOrNull()

    fun getNumberAddresses() = addresses.size

    fun hasBalance(): Boolean = balance.amount > 0

    /**
     * Returns the first entry whose categoryId matches, or null.
     */
    fun hasSearchingLeadByCategoryId(categoryId: String) = searchingProfessional.firstOrNull { it.categoryId == categoryId }

    /**
     * Nested objects such as imageSet, balance and cellPhone are updated in place, while
     * searchingProfessional entries are appended, so a second call keeps the earlier ones.
     */
    fun hydrateClient(client: JsonObject, context: Context){

        for (entry in client.entrySet())
        {
            when(entry.key){
                "imageSet" -> imageSet.hydrateImageSet(entry.value.asJsonObject)
                "balance" -> balance.hydrateMoney(entry.value.asJsonObject)
                "description" -> description = entry.value.asString
                "cellPhone" -> cellPhone.hydratePhone(entry.value.asJsonObject)
                "hasAlreadyBooked" -> hasAlreadyBooked = entry.value.asBoolean
                "canRepeat" -> canRepeat = entry.value.asBoolean
                "favoriteCard" -> favoriteCard = entry.value.asString
                "favoriteAddress" -> favoriteAddress = entry.value.asString
                "referral" -> referral = Referral().hydrateReferral(entry.value.asJsonObject)
                "addresses" -> hydrateAddresses(entry.value.asJsonArray, context)
                "searchingProfessional" -> searchingProfessional.addAll(hydrateSearchingProfessionalArrayList(entry.value.asJsonArray))
            }
        }

        // Easy way to the check if it's google pay or card
        favoriteCard?.let {  paymentMethodToSet ->
            favoriteMethodType = if (paymentMethodToSet == "googlepay" && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q)
                // Google Pay is chosen only for exactly "googlepay" on a release newer than
                // Android 10; any other value maps to CARD, and a null favoriteCard leaves
                // favoriteMethodType unchanged.
                PaymentMethodType.GOOGLE_PAY
            else
                PaymentMethodType.CARD
        }

        // Runs after the loop so it works whatever the key order, and overrides the
        // preference-based choice made in hydrateAddresses.
        favoriteAddress?.let {  favoriteAddressId ->
            setFavoriteAddressById(favoriteAddressId)
        }
    }

    fun isGooglePayPaymentMethod(): Boolean =
            favoriteMethodType == PaymentMethodType.GOOGLE_PAY

    /**
     * A null id does nothing; the stored favorite preference is not touched.
     */
    fun removeAddressById(addressId: String?){
        if (addressId != null)
            addresses.removeAll { it.id == addressId }
    }

    fun setFavoriteAddressById(addressId: String){
        addresses.forEach {
            it.favorite = it.id == addressId
        }
    }

    /**
     * Never null: the last fallback is a new empty Address that is not added to the list.
     */
    fun getFavoriteOrFirstAddress(): Address {
        return addresses.firstOrNull { it.favorite }
                ?: addresses.firstOrNull() ?: Address()
    }

    /**
     * Compares ids only, so another instance with the same id gets flagged.
     */
    fun setFavoriteAddress(address: Address?){
        addresses.forEach {
            it.favorite = it.id == address?.id
        }
    }

    /**
     * One open search, read from the JSON keys "category" and "request".
     */
    class SearchingProfessional(): Serializable {

        var categoryId : String = ""
        var requestId  : String = ""

        constructor(categoryId: String, requestId: String): this()
        {
            this.categoryId = categoryId
            this.requestId = requestId
        }

        fun hydrateSearchingProfessional(client: JsonObject): SearchingProfessional
        {
            for (entry in client.entrySet())
            {
                when(entry.key){
                    "category"          -> categoryId = entry.value.asString
                    "request"           -> requestId = entry.value.asString
                }
            }
            return this;
        }
    }
}
