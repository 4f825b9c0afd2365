package app.storage

import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import app.analytics.CacheBoxHolder
import com.google.gson.reflect.TypeToken
import app.model.LoyaltyTier
import app.model.UserStatus
import com.google.gson.Gson
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.internal.listing.Listing

object ListingCache {

    /**
     * In-memory copy of all listings; while it is empty, getAllListings reloads it from storage on
     * every call.
     */
    private val listings: ArrayList<Listing> by lazy { arrayListOf() }

    fun getCachedListings() = listings

    /**
     * ENABLED and SUSPENDED listings that are also in a visible category.
     */
    fun getActiveListings(context: Context): ArrayList<Listing> {
        return getVisibleListings(context)
            .filterTo(ArrayList()) { it.status == UserStatus.ENABLED || it.status == UserStatus.SUSPENDED }
    }

    /**
     * True when at least one listing is not IN_PROGRESS.
     */
    fun hasActiveInProgressListings(context: Context): Boolean {
        return getAllListings(context).any { it.status != UserStatus.IN_PROGRESS }
    }

    fun getSubmittedListings(context: Context): ArrayList<Listing> {
        return getAllListings(context).filterTo(ArrayList()) { it.status != UserStatus.IN_PROGRESS }
    }

    /**
     * True when the professional has any listing stored, whatever its status.
     */
    fun hasListing(context: Context): Boolean {
        return getAllListings(context).isNotEmpty()
    }

    fun hasSingleListing(context: Context): Boolean {
        return getAllListings(context).size == 1
    }

    fun hasEnabledListings(context: Context): Boolean {
        return getVisibleListings(context).any { it.status == UserStatus.ENABLED || it.status == UserStatus.SUSPENDED }
    }

    /**
     * Listings whose category is one of the visible categories.
     */
    fun getVisibleListings(context: Context): ArrayList<Listing> {
        return getAllListings(context)
            .filterTo(ArrayList()) { CategorySingleton.getVisibleCategories().any { c -> it.categoryId == c.id } }
    }

    /**
     * Caja de Listing para almacenar todos los Listing
     */
    fun listingBox() = CacheBoxHolder.instance.boxStore?.boxFor(Listing::class.java)

    /**
     * Loads once from ObjectBox or shared-preferences JSON, then serves the in-memory cache; empty
     * storage leaves the cache empty, so storage is read again next time.
     */
    fun getAllListings(context: Context): ArrayList<Listing> {
        if (getCachedListings().isEmpty()) {
            /**
             * ObjectBox
             *
             * BoxStore es el punto de acceso principal a su base de datos mediante ObjectBox.
             */
            val box = listingBox()

            // The box list is only used when it is an ArrayList; otherwise the JSON under
            // "listing" is parsed, with null or missing JSON giving an empty list.
            val listings: ArrayList<Listing> = box?.all as? ArrayList<Listing> ?: {
                val json = context
                    .getSharedPreferences("objectBoxPreferences", 0)
                    .getString("listing", "")

                if (json == null) arrayListOf<Listing>()
                else Gson().fromJson<ArrayList<Listing>>(json, TypeToken.getParameterized(ArrayList::class.java, Listing::class.java).type)
                    ?: arrayListOf<Listing>()
            }()
            // Saving re-sorts the cache and writes the loaded data back to storage.
            saveListings(context, listings)
        }
        return getCachedListings()
    }

    fun findByCategory(context: Context, categoryId: String): Listing? {
        return getAllListings(context).find { it.categoryId == categoryId }
    }



    fun findById(context: Context, listingId: String): Listing? {
        return getAllListings(context).find { it.listingId == listingId }
    }

    fun hasInProgressListings(context: Context): Boolean {
        return getAllListings(context).any { it.status != UserStatus.IN_PROGRESS }
    }

    fun hasPremiumListings(context: Context): Boolean {
        return getAllListings(context).any { it.level.range == LoyaltyTier.DIAMOND || it.level.range == LoyaltyTier.GOLD }
    }

    fun updateListing(context: Context, listingId: String, listingUpdate: Listing) {
        findById(context, listingId)?.let { listing ->
            val isFinish =
                listing.status == UserStatus.IN_PROGRESS && listingUpdate.status != UserStatus.IN_PROGRESS
            if (isFinish) AppLogger.instance.logFirebaseEvent(AnalyticsEvent.LISTING_CREATION_FINISH)

            // A null result from hydrateFromListing makes the update be appended as a separate
            // entry.
            if (listing.hydrateFromListing(listingUpdate) == null) getCachedListings().add(listingUpdate)
        } ?: run {
            getCachedListings().add(listingUpdate)
        }

        // Siempre guardamos después de modificar el valor
        saveListings(context, arrayListOf<Listing>().also { it.addAll(getAllListings(context)) })
    }

    /**
     * Only ENABLED, IN_PROGRESS, SUSPENDED, HIDDEN and BANNED listings are kept, grouped in that
     * order and sorted by listingId within each group; any other status is dropped.
     */
    fun saveListings(context: Context, listingToSave: ArrayList<Listing>) {
        getCachedListings().apply {
            clear()
            addAll(listingToSave.filter { it.status == UserStatus.ENABLED }.sortedBy { it.listingId })

            // The cache keeps the listings ordered with Enabled first, InProgress second,
            // Suspended third, Hidden fourth and Banned fifth

            addAll(listingToSave.filter { it.status == UserStatus.IN_PROGRESS }.sortedBy { it.listingId })
            addAll(listingToSave.filter { it.status == UserStatus.SUSPENDED }.sortedBy { it.listingId })
            addAll(listingToSave.filter { it.status == UserStatus.HIDDEN }.sortedBy { it.listingId })
            addAll(listingToSave.filter { it.status == UserStatus.BANNED }.sortedBy { it.listingId })
        }

        // Storage is fully replaced from the cache: the box is cleared and refilled, or, with no
        // box store, the "listing" preference is rewritten as JSON.
        val box = listingBox()

        // Si tenemos la caja de ObjectBox
        box?.let { box ->
            // Limpiamos todos los datos.
            box.removeAll()
            // Añadimos los lisitings.
            box.put(getCachedListings())
        } ?: run {
            // En caso de que no tengamos caja de ObjectBox, guardamos el dato en preferencias compartidas.
            // Eliminamos el objeto guardado y lo volvemos a salvar con su representación en Json.
            context
                .getSharedPreferences("objectBoxPreferences", 0)
                .edit().remove("listing").apply()

            // Eliminamos el objeto guardado y lo volvemos a salvar con su representación en Json.
            context
                .getSharedPreferences("objectBoxPreferences", 0)
                .edit().putString("listing", Gson().toJson(getCachedListings())).apply()
        }

    }


}
