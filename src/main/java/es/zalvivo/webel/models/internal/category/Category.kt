/*
 * Models a category read from a JSON payload and stored as an ObjectBox entity. The companion
 * builds a list by calling hydrateCategory on a fresh instance for each array element, then drops
 * any whose status code matched no known value. hydrateCategory assigns fields key by key and only
 * afterwards derives parentId from the last entry of categoryTree, so that derivation sees the
 * tree the payload supplied. cloneCategory and hydrateFromCategory copy chosen subsets of fields
 * between instances, and the Hourly and Table checks read the pricing mode.
 */
package es.zalvivo.webel.models.internal.category

import app.model.jsonArrayToStrings
import android.content.Context
import com.google.gson.annotations.SerializedName
import collections.CollectionUtils2
import com.google.gson.JsonObject
import app.model.AppPreferences
import app.model.PricingMode
import app.model.VisibilityState
import io.objectbox.annotation.Entity
import java.io.Serializable
import collections.CollectionUtils

@Entity
@Suppress("unused")
class Category : Serializable {
    var dbCategoryId: Long = 0
    var headerText: String? = null
    var showMoreCategoriesClient: Boolean? = null
    var sizePaddingCategoryDivider: Int? = null

    /**
     * Lets Gson map the JSON "_id" key onto this field; hydrateCategory reads the same key by
     * hand.
     */
    @SerializedName("_id")
    var id: String = ""

    var name: String = ""

    var shortName: String = ""

    var parentId: String = ""

    var formId: String = ""

    var icon: String = ""

    var rememberTextProfessional: String = ""

    var rememberTextClient: String = ""

    var status: VisibilityState = VisibilityState.HIDDEN

    var alias: ArrayList<String> = arrayListOf()

    var categoryTree: ArrayList<String> = arrayListOf()

    var type: PricingMode = PricingMode.Table

    @Transient
    var childCategories: ArrayList<Category> = arrayListOf()

    var order: Int = 0

    constructor()

    companion object {
        // A missing or JSON-null categoryList gives an empty list; every element must be a JSON
        // object, or asJsonObject throws.
        fun hydrateCategoryArrayList(jsonObject: JsonObject): ArrayList<Category> {
            val categoryArrayList = arrayListOf<Category>()
            if (jsonObject.has("categoryList") && !jsonObject["categoryList"].isJsonNull) {
                for (jsonCategory in jsonObject["categoryList"].asJsonArray) {
                    val category = Category()
                    category.hydrateCategory(jsonCategory.asJsonObject)

                    // A category whose status code matched no VisibilityState is left out, while
                    // one whose payload had no status key keeps HIDDEN and is kept.
                    if (category.status != VisibilityState.UNKNOWN) {
                        categoryArrayList.add(category)
                    }
                }
            }
            return categoryArrayList
        }
    }

    constructor(id: String, parentId: String, formId: String, name: String, shortName: String,
                icon: String, order: Int, alias: ArrayList<String>, type: PricingMode,
                status: VisibilityState, childCategories: ArrayList<Category>) {
        this.id = id
        this.parentId = parentId
        this.formId = formId
        this.name = name
        this.shortName = shortName
        this.icon = icon
        this.order = order
        this.alias = alias
        this.type = type
        this.status = status
        this.childCategories = childCategories
    }

    /**
     * The copy gets its own alias list (the category search trims a copy's aliases) and shares the
     * childCategories list with this instance, and leaves
     * categoryTree, the remember texts and the db id at their defaults.
     */
    fun cloneCategory(): Category {
        return Category(id, parentId, formId, name, shortName, icon, order, ArrayList(alias), type, status, childCategories)
    }

    /**
     * Picks the text by whether preferences mark the current user as a client; either text stays
     * "" when the payload had no matching entry.
     */
    fun getRememberText(context: Context): String {
        return if (AppPreferences.isClientUser(context)) rememberTextClient else rememberTextProfessional
    }

    /**
     * Unrecognised keys are ignored and absent keys leave current values alone, so hydrating an
     * existing instance only overwrites what the payload carries.
     */
    fun hydrateCategory(category: JsonObject) {
        for (key in category.keySet()) {
            val value = category[key]
            // A status or type code with no matching enum value falls back to UNKNOWN or Hourly
            // respectively, so an unknown type reads as hourly even though a fresh Category
            // defaults to Table.
            when (key) {
                "_id" -> id = value.asString
                "categoryTree" -> {
                    // An empty array keeps the previous list instead of replacing it with an empty
                    // one; alias below follows the same rule.
                    if (value.asJsonArray.size() > 0) {
                        categoryTree = value.asJsonArray.jsonArrayToStrings()
                    }
                }
                "name" -> name = value.asString
                "shortName" -> shortName = value.asString
                "icon" -> icon = value.asString
                "order" -> order = value.asInt
                "alias" -> {
                    if (value.asJsonArray.size() > 0) {
                        alias = value.asJsonArray.jsonArrayToStrings()
                    }
                }
                "formId" -> formId = value.asString
                "rememberText" -> {
                    // The rememberText object may carry either, both or neither of its client and
                    // professional texts; a missing one keeps its earlier value.
                    if (value.asJsonObject.has("client")) {
                        rememberTextClient = value.asJsonObject["client"].asString
                    }
                    if (value.asJsonObject.has("professional")) {
                        rememberTextProfessional = value.asJsonObject["professional"].asString
                    }
                }
                "status" -> status = VisibilityState.values().associateBy(VisibilityState::getValue)[value.asInt]
                        ?: VisibilityState.UNKNOWN
                "type" -> type = PricingMode.values().associateBy(PricingMode::getValue)[value.asInt]
                        ?: PricingMode.Hourly
            }
        }

        // For a tree ["a", "b"], lastIndex is 1 and parentId becomes "b". An empty tree gives
        // lastIndex -1, and whenever the lookup returns null, parentId is set to "".
        val lastIndex = CollectionUtils.size(categoryTree) - 1
        parentId = CollectionUtils2.getOrNull(lastIndex, categoryTree) ?: ""
    }

    /**
     * Copies identity, naming, order, aliases, pricing type and remember texts from another
     * category, while status, categoryTree and childCategories keep their current values.
     */
    fun hydrateFromCategory(category: Category) {
        // Clearing first makes the alias list end up equal to the source's instead of growing.
        // Copying the elements into this list keeps the two instances from sharing one list.
        alias.clear()
        id = category.id
        parentId = category.parentId
        formId = category.formId
        name = category.name
        shortName = category.shortName
        icon = category.icon
        order = category.order
        alias.addAll(category.alias)
        type = category.type
        rememberTextProfessional = category.rememberTextProfessional
        rememberTextClient = category.rememberTextClient
    }

    fun isCategoryHourly(): Boolean = type == PricingMode.Hourly

    fun isCategoryTable(): Boolean = type == PricingMode.Table

    /** The same check, read as a property. */
    @get:JvmName("isCategoryTableValue")
    val isCategoryTable: Boolean get() = isCategoryTable()
}
