/*
 * Converts entity properties to and from the String columns ObjectBox stores. Enums go through
 * EnumConverter by constant name, single objects through JsonConverter as Gson JSON, and
 * mixed-type lists through ObjectArrayListConverter as an array of class-name/data pairs. Every
 * JSON path shares the one Gson instance in the companion object, so the adapters registered on it
 * apply to every JSON converter here. Each concrete class fixes one Class or Type so that
 * ObjectBox can create it with no arguments. In every converter a null property is stored as null,
 * and a null column reads back as null.
 */
package es.zalvivo.webel.core.utils.external

import app.model.ChatMessageType
import app.model.GsonTypeAdapter
import app.model.LoyaltyTier
import app.model.MediaType
import app.model.MessageState
import app.model.MessageType
import app.model.OfferStatus
import app.model.PriceUnit
import app.model.PricingMode
import app.model.RecurrenceType
import app.model.TaskState
import app.model.UserStatus
import app.model.Visibility
import app.model.VisibilityState
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.Resource
import es.zalvivo.webel.models.internal.WebelDate
import es.zalvivo.webel.models.internal.listing.completation.CompletationListing
import es.zalvivo.webel.models.internal.listing.completation.CompletationListingProgress
import es.zalvivo.webel.models.internal.listing.level.ListingLevel
import es.zalvivo.webel.models.internal.listing.level.challenges.ListingLevelChallenges
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetail
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgress
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.ListingLevelChallengesDetailProgressAdditional
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalClient
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalContract
import es.zalvivo.webel.models.internal.listing.level.challenges.detail.repetition.ListingLevelChallengesDetailRepetitionAdditionalDeepLink
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatisticFee
import es.zalvivo.webel.models.internal.listing.level.statistic.ListingLevelStatisticVisibility
import es.zalvivo.webel.models.internal.listing.rating.ListingRating
import es.zalvivo.webel.models.internal.listing.rating.ListingRatingLoadMore
import es.zalvivo.webel.models.internal.messaging.chat.Cost
import es.zalvivo.webel.models.internal.messaging.chat.Image
import es.zalvivo.webel.models.internal.payments.Money
import io.objectbox.converter.PropertyConverter
import java.lang.reflect.Type

/**
 * The ObjectBox property converters of the cached entities. Enums are stored under their names,
 * objects as JSON; the two abstract challenge types (and the elements of an object list) carry
 * their class name beside their data, so they come back as the subclass they were.
 */
class ObjectBoxConverterUtils {
    companion object {

        /**
         * Built once when the companion loads and reused by every converter call. Both progress
         * types are registered with a GsonTypeAdapter, so wherever JSON holds one of them as a
         * declared type, at the top level or nested, it goes through that adapter instead of
         * Gson's reflection.
         */
        private val gson: Gson = GsonBuilder()
            .registerTypeAdapter(ListingLevelChallengesDetailProgress::class.java, GsonTypeAdapter())
            .registerTypeAdapter(ListingLevelChallengesDetailProgressAdditional::class.java, GsonTypeAdapter())
            .create()

        /**
         * A stored name no constant has (any more) reads back as null.
         */
        open class EnumConverter<E : Enum<E>>(private val type: Class<E>) : PropertyConverter<E?, String?> {
            // Scans the enum's constants in declaration order for the one whose name equals the
            // stored text, case-sensitively; a null column matches no name and gives null.
            override fun convertToEntityProperty(databaseValue: String?): E? =
                type.enumConstants.firstOrNull { it.name == databaseValue }

            // Stores name() rather than ordinal(), so reordering or adding constants keeps
            // existing rows readable.
            override fun convertToDatabaseValue(entityProperty: E?): String? = entityProperty?.name
        }

        /**
         * Takes a java.lang.reflect.Type rather than a Class, so a generic type can reach Gson
         * with its type arguments intact.
         */
        open class JsonConverter<T>(private val type: Type) : PropertyConverter<T?, String?> {
            /**
             * Gson rebuilds the value as the type given to the constructor; malformed JSON makes
             * Gson throw rather than return null.
             */
            override fun convertToEntityProperty(databaseValue: String?): T? =
                databaseValue?.let { gson.fromJson<T>(it, type) }

            /**
             * Serializes against the declared type, not the object's runtime class, so what is
             * written matches what convertToEntityProperty reads back.
             */
            override fun convertToDatabaseValue(entityProperty: T?): String? =
                entityProperty?.let { gson.toJson(it, type) }
        }

        /**
         * ObjectBox names a converter class and builds it with no arguments, so each enum type
         * gets its own subclass that fixes the Class.
         */
        class CacheDataTypeConverter : EnumConverter<CacheData.CacheDataType>(CacheData.CacheDataType::class.java)
        class CategoryStatusConverter : EnumConverter<VisibilityState>(VisibilityState::class.java)
        class CategoryTypeConverter : EnumConverter<PricingMode>(PricingMode::class.java)
        class ChangeLogResourceTypeConverter : EnumConverter<MediaType>(MediaType::class.java)
        class ChatMessageStatusTypeConverter : EnumConverter<MessageState>(MessageState::class.java)
        class ChatMessageTypeConverter : EnumConverter<MessageType>(MessageType::class.java)
        class CityStatusConverter : EnumConverter<Visibility>(Visibility::class.java)
        class CompletationStatusConverter : EnumConverter<TaskState>(TaskState::class.java)
        class LevelTypeConverter : EnumConverter<LoyaltyTier>(LoyaltyTier::class.java)
        class LevelValueTypeConverter : EnumConverter<PriceUnit>(PriceUnit::class.java)
        class ListingStatusConverter : EnumConverter<UserStatus>(UserStatus::class.java)
        class MessageBudgetStatusConverter : EnumConverter<OfferStatus>(OfferStatus::class.java)
        class MessageTypeConverter : EnumConverter<ChatMessageType>(ChatMessageType::class.java)
        class RecurrenceTypeConverter : EnumConverter<RecurrenceType>(RecurrenceType::class.java)

        /**
         * Same pattern for JSON: each subclass pins the type that both directions use.
         */
        class CompletationListingConverter : JsonConverter<CompletationListing>(CompletationListing::class.java)
        class CompletationListingProgressConverter : JsonConverter<CompletationListingProgress>(CompletationListingProgress::class.java)
        class ListingLevelChallengesConverter : JsonConverter<ListingLevelChallenges>(ListingLevelChallenges::class.java)
        class ListingLevelChallengesDetailConverter : JsonConverter<ListingLevelChallengesDetail>(ListingLevelChallengesDetail::class.java)
        class ListingLevelChallengesDetailProgressAdditionalConverter :
            JsonConverter<ListingLevelChallengesDetailProgressAdditional>(ListingLevelChallengesDetailProgressAdditional::class.java)
        class ListingLevelChallengesDetailProgressConverter :
            JsonConverter<ListingLevelChallengesDetailProgress>(ListingLevelChallengesDetailProgress::class.java)
        class ListingLevelChallengesDetailRepetitionAdditionalClientConverter :
            JsonConverter<ListingLevelChallengesDetailRepetitionAdditionalClient>(ListingLevelChallengesDetailRepetitionAdditionalClient::class.java)
        class ListingLevelChallengesDetailRepetitionAdditionalContractConverter :
            JsonConverter<ListingLevelChallengesDetailRepetitionAdditionalContract>(ListingLevelChallengesDetailRepetitionAdditionalContract::class.java)
        class ListingLevelChallengesDetailRepetitionAdditionalDeepLinkConverter :
            JsonConverter<ListingLevelChallengesDetailRepetitionAdditionalDeepLink>(ListingLevelChallengesDetailRepetitionAdditionalDeepLink::class.java)
        class ListingLevelConverter : JsonConverter<ListingLevel>(ListingLevel::class.java)
        class ListingLevelStatisticFeeConverter : JsonConverter<ListingLevelStatisticFee>(ListingLevelStatisticFee::class.java)
        class ListingLevelStatisticVisibilityConverter : JsonConverter<ListingLevelStatisticVisibility>(ListingLevelStatisticVisibility::class.java)
        class ListingRatingConverter : JsonConverter<ListingRating>(ListingRating::class.java)
        class ListingRatingLoadMoreConverter : JsonConverter<ListingRatingLoadMore>(ListingRatingLoadMore::class.java)
        class MessageCostConverter : JsonConverter<Cost>(Cost::class.java)
        class MessageImageConverter : JsonConverter<Image>(Image::class.java)
        class ResourceChangeLogConverter : JsonConverter<Resource>(Resource::class.java)
        class WebelDateConverter : JsonConverter<WebelDate>(WebelDate::class.java)
        class WebelMoneyConverter : JsonConverter<Money>(Money::class.java)
        /**
         * The anonymous TypeToken subclass keeps the HashMap<String, String> type arguments, which
         * a Class literal would lose, so Gson reads every value as a String.
         */
        class StringMapConverter : JsonConverter<HashMap<String, String>>(object : TypeToken<HashMap<String, String>>() {}.type)

        /**
         * Stores each element with its class name, so a list of any element type reads back whole.
         */
        class ObjectArrayListConverter<T> : PropertyConverter<ArrayList<T>?, String?> {
            // Expects the array written by convertToDatabaseValue: each element is an object whose
            // CLASSNAME is loaded with Class.forName and whose DATA Gson decodes as that class. A
            // name that no longer loads throws ClassNotFoundException, and an element that is not
            // an object makes asJsonObject throw.
            @Suppress("UNCHECKED_CAST")
            override fun convertToEntityProperty(databaseValue: String?): ArrayList<T>? {
                if (databaseValue == null) return null
                val list = ArrayList<T>()
                for (element in JsonParser.parseString(databaseValue).asJsonArray) {
                    val item = element.asJsonObject
                    // The cast to T is unchecked, so an element of an unexpected type shows up
                    // only where the caller uses it.
                    list.add(gson.fromJson(item.get("DATA"), Class.forName(item.get("CLASSNAME").asString)) as T)
                }
                return list
            }

            // Records each element's runtime class, so subclasses and mixed types in one list
            // decode as what they were. Null elements are skipped: [a, null, b] is stored with two
            // entries and reads back with size 2. An empty list becomes "[]" and reads back as an
            // empty list, not null.
            override fun convertToDatabaseValue(entityProperty: ArrayList<T>?): String? {
                if (entityProperty == null) return null
                val array = JsonArray()
                for (element in entityProperty) {
                    if (element == null) continue
                    array.add(JsonObject().apply {
                        addProperty("CLASSNAME", element.javaClass.name)
                        // toJsonTree(Object) serializes by the element's runtime class, the same
                        // class named in CLASSNAME.
                        add("DATA", gson.toJsonTree(element))
                    })
                }
                return array.toString()
            }
        }
    }
}
