/*
 * ObjectBox entity recording one cached server response: its schema text, optional eTag and the
 * kind of data it holds.
 */
package es.zalvivo.webel.models.internal

import com.google.gson.Gson
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.io.Serializable

@Entity
open class CacheData : Serializable {
    var callVersion: Int
    @Id
    var dbId: Long
    var eTag: String?
    var schema: String
    var type: CacheDataType

    enum class CacheDataType : Serializable {
        CATEGORIES, CITIES, FORMS, CITY_WORK_AREAS
    }

    /**
     * Leaves callVersion and dbId as they were; with dbId at 0, ObjectBox assigns a new id on put.
     */
    fun hydrateCacheData(schema: String, eTag: String?, type: CacheDataType): CacheData {
        this.schema = schema
        this.eTag = eTag
        this.type = type
        return this
    }

    fun toJson(): String = Gson().toJson(this)

    init {
        callVersion = 0
        dbId = 0
        eTag = null
        schema = ""
        type = CacheDataType.CATEGORIES
    }
}
