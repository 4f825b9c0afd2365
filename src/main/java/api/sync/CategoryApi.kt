/*
 * Fetches the category tree and per-category FAQ data from the API, using the cached eTag for
 * conditional requests, and keeps the local cache in step. On success each call rewrites its cache
 * entry unless the server answered 304. The entry goes into the cache box when one exists and
 * otherwise into the "objectBoxPreferences" shared preferences. loadCategories then rebuilds the
 * parent categories in CategorySingleton from whatever the cache holds.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.storage.CategoryFaqCache as UiUtils
import app.model.AppPreferences
import app.model.parseJsonOrEmpty
import app.storage.CacheStore
import com.google.gson.Gson
import es.zalvivo.webel.core.singletons.CategorySingleton
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.CacheDataCategoryFaq
import es.zalvivo.webel.models.internal.category.Category

object CategoryApi {

    suspend fun loadCategories(activity: SplashActivity): ApiResult {
        val manager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(activity, 2)

        val cacheData: CacheData = CacheStore.getCacheData(activity)
        // The cached eTag is only reused when it was stored by call version 2, the same version
        // requested above; otherwise the request goes out unconditional.
        val eTag = if (cacheData.callVersion == 2) cacheData.eTag else null
        return manager.processResponse(api.getCategories(eTag)).apply {
            if (!hasError) {
                // data is set to true on any non-error result, including 304.
                data = true
                // 304 means the cached copy is still current
                if (response.status != 304) {
                    // Shadows the outer cacheData so that the fresh copy is the one stored.
                    val cacheData = CacheData().hydrateCacheData(response.data.toString(), response.eTag, CacheData.CacheDataType.CATEGORIES)

                    val cacheBox = CacheStore.getCacheBox()
                    if (cacheBox != null) {
                        // All existing CATEGORIES entries are removed before the put, so the box
                        // keeps a single categories record.
                        val categoriesList = CacheStore.getCacheBox()?.all?.filter { item -> item.type == CacheData.CacheDataType.CATEGORIES }
                        cacheBox.remove(categoriesList)
                        cacheBox.put(cacheData)
                    } else {
                        activity.getSharedPreferences("objectBoxPreferences", 0).edit().remove("categories").apply()
                        activity.getSharedPreferences("objectBoxPreferences", 0).edit().putString("categories", Gson().toJson(cacheData)).apply()
                    }
                }

                // Reads the schema back through getCacheData instead of from the response, so both
                // a fresh download and a 304 hydrate from the same cached copy.
                val categories = Category.hydrateCategoryArrayList(CacheStore.getCacheData(activity).schema.parseJsonOrEmpty())
                CategorySingleton.hydrateParentCategories(categories)
            }
        }
    }

    suspend fun loadCategoryFaq(context: Context, id: String): ApiResult {
        val manager = ApiCallManager.getInstance()
        val api = ApiFactory.apiService(context)
        // A null result means nothing is cached for this id, so no eTag is sent.
        val categoryFaq = UiUtils.findCategoryFaq(context, id)

        return manager.processResponse(api.getCategoryFaq(id, categoryFaq?.eTag)).apply {
            if (!hasError) {
                data = true
                if (response.status != 304) {
                    val cacheDataCategoryFaq = CacheDataCategoryFaq().hydrateCacheDataCategoryFaq(response.data.toString(), response.eTag, id)
                    val categoryFaqToRemove = UiUtils.findCategoryFaq(context, id)

                    if (categoryFaqToRemove != null) {
                        // Without a cache box, the whole "categoriesFaqs" preference key is
                        // cleared, not only this id's entry.
                        UiUtils.getCacheBox()?.remove(categoryFaqToRemove) ?: context
                            .getSharedPreferences("objectBoxPreferences", 0)
                            .edit().remove("categoriesFaqs").apply()

                    }

                    // In the preferences fallback, the new entry is appended to the list from
                    // getCategoriesFaqs and the full list is written back as JSON.
                    UiUtils.getCacheBox()?.put(cacheDataCategoryFaq) ?: AppPreferences
                        .getCategoriesFaqs(context)
                        .apply { this.add(cacheDataCategoryFaq) }
                        .also { AppPreferences.getObjectBoxPreferences(context).edit().putString("categoriesFaqs", Gson().toJson(it)).apply() }
                }
            }
        }
    }
}
