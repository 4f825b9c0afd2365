/*
 * Builds a serializable listing model from Gson JSON objects. Each hydrator walks the object's
 * keys and assigns only the keys it recognizes, so absent or unknown keys keep their defaults.
 * hydrateProfessional fills the top-level fields and hands "price" and "tags" to Price and Tags.
 * Tags hands each tag key to its own subclass, and each subclass runs the base Tag hydration on
 * the same object before reading its own keys. Every hydrator mutates its receiver and returns it,
 * so calls chain.
 */
package es.zalvivo.webel.models.internal.user

import com.google.gson.JsonArray
import com.google.gson.JsonObject

import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.Tag
import es.zalvivo.webel.models.internal.WebelRating
import es.zalvivo.webel.models.internal.payments.Money

import app.model.AccountType
import app.model.LoyaltyTier
import app.model.PricingType
import app.model.PromoType

import java.io.Serializable

class ListingData : Serializable {
    /**
     * Fields start as empty strings or fresh objects, so a sparse JSON object still yields a
     * readable instance.
     */
    var listingId = ""
    var userId = ""
    var categoryId = ""
    var categoryName = ""
    var image = ""
    var name = WebelUserName()
    var description: String? = null
    var price: Price? = null
    var tags = Tags()
    var professionalStyle = PromoType.PROFESSIONAL
    var canRepeat = false

    /**
     * A value of the wrong JSON type makes the Gson accessor throw, which stops hydration with the
     * earlier keys already assigned.
     */
    fun hydrateProfessional(
        jsonObject: JsonObject,
        canRepeat: Boolean = false
    ): ListingData {
        jsonObject.asMap().forEach { key, value ->
            when (key) {
                "_id" -> listingId = value.asString
                "user" -> userId = value.asString
                "category" -> categoryId = value.asString
                "image" -> image = value.asString
                "name" -> name.setName(value.asString)
                "description" -> description = value.asString
                "price" -> price = Price().hydratePrice(value.asJsonObject)
                "tags" -> tags = Tags().hydrateTags(value.asJsonObject)
            }
        }
        // No JSON key sets this flag, so it comes only from the argument, false by default.
        this.canRepeat = canRepeat
        // The lookup runs after the key walk so it sees the id taken from "category", or the empty
        // default when that key is absent.
        categoryName = CategorySingleton.searchCategoryNameFromId(categoryId)
        return this
    }

    companion object {
        /**
         * Keeps the array order, and every element must be a JSON object; canRepeat stays false
         * because the default argument is used.
         */
        fun hydrateArrayListProfessional(jsonArray: JsonArray): ArrayList<ListingData> {
            val arrayList = ArrayList<ListingData>()
            jsonArray.forEach {
                arrayList.add(ListingData().hydrateProfessional(it.asJsonObject))
            }
            return arrayList
        }
    }

    class Price : Serializable {
        /**
         * Null unless the JSON has a "discount" key.
         */
        var discount: Money? = null
        var type = PricingType.FLAT
        /**
         * Hydrated in place, while discount gets a new Money instance.
         */
        var original = Money()
        fun hydratePrice(jsonObject: JsonObject): Price {
            // For each "type" key, a map is built from every PricingType value to its constant,
            // and the code is looked up in it.
            jsonObject.asMap().forEach { key, value ->
                when (key) {
                    // Unknown codes fall back to FLAT
                    "type" -> type = PricingType.values().associateBy { it.value }[value.asInt] ?: PricingType.FLAT
                    "original" -> original.hydrateMoney(value.asJsonObject)
                    "discount" -> discount = Money().hydrateMoney(value.asJsonObject)
                }
            }
            return this
        }
    }

    class Tags : Serializable {
        /**
         * The only nullable tag; the others start as default instances, so readers need no null
         * checks when the JSON omits them.
         */
        var favorite: Tag? = null
        var verified: Tag = Tag()
        var rating: WebelRating = WebelRating()
        var services: Services = Services()
        var month: Month = Month()
        var professionalType: ProfessionalType = ProfessionalType()
        var minPrice: MinPrice = MinPrice()
        var gallery: Gallery = Gallery()
        var new: Tag = Tag()
        var level: Level = Level()
        var availability: Tag = Tag()
        /**
         * Each key that is present replaces the default tag with a newly built and hydrated
         * instance.
         */
        fun hydrateTags(jsonObject: JsonObject): Tags {
            jsonObject.asMap().forEach { key, value ->
                when (key) {
                    "favorite" -> favorite = Tag().hydrateTag(value.asJsonObject)
                    "level" -> level = Level().hydrateLevel(value.asJsonObject)
                    "new" -> new = Tag().hydrateTag(value.asJsonObject)
                    "gallery" -> gallery = Gallery().hydrateGallery(value.asJsonObject)
                    "minPrice" -> minPrice = MinPrice().hydrateMinPrice(value.asJsonObject)
                    "professionalType" -> professionalType =
                        ProfessionalType().hydrateProfessionalType(value.asJsonObject)
                    "month" -> month = Month().hydrateMonths(value.asJsonObject)
                    "services" -> services = Services().hydrateServices(value.asJsonObject)
                    "rating" -> rating = WebelRating().hydrateWebelRating(value.asJsonObject)
                    "verified" -> verified = Tag().hydrateTag(value.asJsonObject)
                    "availability" -> availability = Tag().hydrateTag(value.asJsonObject)
                }
            }
            return this
        }

        class Services : Tag(), Serializable {
            var webel = 0
            var returned = 0
            var listing = 0
            /**
             * The counts stay 0 for keys the object lacks.
             */
            fun hydrateServices(jsonObject: JsonObject): Services {
                super.hydrateTag(jsonObject)
                // The map is kept so the presence checks below can test it after the walk.
                val mapping = jsonObject.asMap()
                mapping.forEach { key, value ->
                    when (key) {
                        "webel" -> webel = value.asInt
                        "returned" -> returned = value.asInt
                        "listing" -> listing = value.asInt
                    }
                }
                // Use "quantity" as the webel count when no "webel" key is present
                if (!mapping.containsKey("webel") && mapping.containsKey("quantity"))
                    // For example, {"quantity": 3} gives webel 3, while {"webel": 5, "quantity":
                    // 3} keeps webel at 5.
                    webel = jsonObject.get("quantity").asInt
                return this
            }
        }

        class Level : Tag(), Serializable {
            var range = LoyaltyTier.BRONZE
            fun hydrateLevel(jsonObject: JsonObject): Level {
                super.hydrateTag(jsonObject)
                // A missing or unrecognized range code leaves BRONZE.
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "range" -> range = LoyaltyTier.values().associateBy { it.value }[value.asInt] ?: LoyaltyTier.BRONZE
                    }
                }
                return this
            }
        }


        class Month : Tag(), Serializable {
            var quantity = 0
            /**
             * The quantity key is read after the base Tag hydration of the same object.
             */
            fun hydrateMonths(jsonObject: JsonObject): Month {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "quantity" -> quantity = value.asInt
                    }
                }
                return this

            }
        }

        class Gallery : Tag(), Serializable {
            /**
             * Copied from "moreToLoad"; this code only stores it and does not act on it.
             */
            var moreToLoad = false
            var images = ArrayList<Image>()
            fun hydrateGallery(jsonObject: JsonObject): Gallery {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "moreToLoad" -> moreToLoad = value.asBoolean
                        "images" -> {
                            // Clearing first stops a second hydration of the same instance from
                            // adding images on top of earlier ones.
                            images.clear()
                            images.addAll(Image.hydrateArrayListImages(value.asJsonArray))
                            // The stored list reverses the JSON order; for example, images [a, b,
                            // c] become [c, b, a].
                            images.reverse()
                        }
                    }
                }
                return this
            }

            /**
             * Each ImageSet uses the small URL for every size and the full URL as its original,
             * and the list follows the already reversed image order.
             */
            fun toImageSetList(): ArrayList<ImageSet> {
                val imageSetArray = ArrayList<ImageSet>()
                images.forEach {
                    imageSetArray.add(
                        ImageSet().apply {
                            setAllSizesEquals(it.small)
                            original = it.full
                        })
                }
                return imageSetArray
            }

            class Image : Serializable {
                var small = ""
                /**
                 * Both URLs stay empty strings when the JSON omits them.
                 */
                var full = ""
                fun hydrateImage(jsonObject: JsonObject): Image {
                    jsonObject.asMap().forEach { key, value ->
                        when (key) {
                            "small" -> small = value.asString
                            "full" -> full = value.asString
                        }
                    }
                    return this
                }

                companion object {
                    /**
                     * Builds one Image for each array element in order; every element must be a
                     * JSON object.
                     */
                    fun hydrateArrayListImages(jsonArray: JsonArray): ArrayList<Image> {
                        val arrayList = ArrayList<Image>()
                        jsonArray.forEach {
                            arrayList.add(Image().hydrateImage(it.asJsonObject))
                        }
                        return arrayList
                    }
                }
            }
        }


        class MinPrice : Tag(), Serializable {
            var money = Money()
            fun hydrateMinPrice(jsonObject: JsonObject): MinPrice {
                super.hydrateTag(jsonObject)
                // The money fields are read from the same object as the tag fields, so they sit
                // beside the tag keys rather than under their own key.
                money.hydrateMoney(jsonObject)
                return this
            }
        }

        class ProfessionalType : Tag() {
            var type = AccountType.PERSONAL
            /**
             * An unrecognized account type code falls back to PERSONAL.
             */
            fun hydrateProfessionalType(jsonObject: JsonObject): ProfessionalType {
                super.hydrateTag(jsonObject)
                jsonObject.asMap().forEach { key, value ->
                    when (key) {
                        "type" -> type = AccountType.values().associateBy { it.value }[value.asInt] ?: AccountType.PERSONAL
                    }
                }
                return this
            }
        }
    }
}
