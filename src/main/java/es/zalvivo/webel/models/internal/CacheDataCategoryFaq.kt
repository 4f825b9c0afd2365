/*
 * ObjectBox entity that adds to CacheData the category id a cached FAQ response belongs to.
 */
package es.zalvivo.webel.models.internal

import io.objectbox.annotation.Entity
import java.io.Serializable

@Entity
class CacheDataCategoryFaq : CacheData(), Serializable {
    var categoryId: String

    fun hydrateCacheDataCategoryFaq(
        schema: String,
        eTag: String?,
        categoryId: String
    ): CacheDataCategoryFaq {
        // The type is always CATEGORIES, so categoryId is what tells these entries apart.
        super.hydrateCacheData(schema, eTag, CacheData.CacheDataType.CATEGORIES)
        this.categoryId = categoryId
        return this
    }

    init {
        categoryId = ""
    }
}
