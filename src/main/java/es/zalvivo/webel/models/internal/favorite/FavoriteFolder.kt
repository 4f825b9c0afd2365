package es.zalvivo.webel.models.internal.favorite

import app.util.AppUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.Serializable
import java.util.Date

/**
 * A folder of the user's favourite listings. State is filled in place from JSON; keys not listed
 * are ignored.
 */
class FavoriteFolder : Serializable {

    var updatedAt: Date? = null

    /** The category whose favourites the folder holds (one folder per category). */
    var categoryId: String = ""

    fun hydrateFavoriteFolder(jsonObject: JsonObject): FavoriteFolder {
        for ((key, element) in jsonObject.entrySet()) {
            when (key) {
                "updatedAt" -> updatedAt = AppUtils.parseUtcDate(element.asString)
                "categoryId" -> categoryId = element.asString
            }
        }
        return this
    }

    companion object {

        fun hydrateFavoriteFolderArrayList(jsonArray: JsonArray): ArrayList<FavoriteFolder> {
            val folders = ArrayList<FavoriteFolder>()
            for (item in jsonArray) {
                folders.add(FavoriteFolder().hydrateFavoriteFolder(item.asJsonObject))
            }
            return folders
        }
    }
}
