package app.storage

import android.content.Context
import app.analytics.CacheBoxHolder
import app.model.AppPreferences
import app.model.parseJsonOrEmpty
import es.zalvivo.webel.models.internal.CacheDataCategoryFaq
import es.zalvivo.webel.models.internal.category.CategoryFaq

object CategoryFaqCache {

    /** The ObjectBox box of the categories' FAQ caches; null without a box store. */
    fun getCacheBox() = CacheBoxHolder.instance.boxStore?.boxFor(CacheDataCategoryFaq::class.java)

    /**
     * The FAQ cache of category [id]: from the box when there is a box store, otherwise from the
     * preferences copy.
     */
    fun findCategoryFaq(context: Context, id: String): CacheDataCategoryFaq? =
        (getCacheBox()?.all ?: AppPreferences.getCategoriesFaqs(context)).find { it.categoryId == id }

    /** The cached FAQ of category [id], read from its cache; empty when none is cached. */
    fun getCategoryFaqs(context: Context, id: String): CategoryFaq =
        findCategoryFaq(context, id)?.let { CategoryFaq().hydrateCategoryFaq(it.schema.parseJsonOrEmpty()) } ?: CategoryFaq()
}
