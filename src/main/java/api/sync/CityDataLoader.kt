package api.sync

import android.content.Context
import androidx.core.content.edit
import app.badges.ApiCallManager
import app.badges.ApiResult
import es.zalvivo.webel.core.singletons.CitiesSingleton
import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.core.singletons.WorkAreasSingleton
import es.zalvivo.webel.domain.splash.SplashActivity
import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.city.WorkArea
import api.ApiFactory
import com.google.gson.reflect.TypeToken
import app.model.AppPreferences
import app.storage.CityCache
import app.storage.WorkAreaCache
import com.google.gson.Gson
import com.google.gson.JsonArray

object CityDataLoader {

suspend fun loadCities(activity: SplashActivity): ApiResult {
    val apiManager = ApiCallManager.getInstance()
    val api = ApiFactory.apiService(activity, 3, null)
    val sharedPreferences = activity.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE)

    // A stored version other than 1 means cached cities are not reused: no eTag is sent, so the
    // server returns the full list, and the version is then set to 1.
    val version = sharedPreferences.getInt("cityVersion", 0)
    // Cached cities from another cache version are requested again without an eTag
    val eTag = if (version == 1) {
        CityCache.getCityData(activity).eTag
    } else {
        null
    }
    val request = api.getCities(eTag)
    val response = apiManager.processResponse(request, false)
    if (response.hasError) return response
    // The result is true for both a fresh download and a 304, because either way the cities are
    // loaded from the cache below.
    response.data = true
    // A 304 means the cached copy is still current, so nothing is rewritten and only the existing
    // cache is read.
    if (response.response.status != 304) {
        val cityData = CacheData()
            .hydrateCacheData(
                response.response.data.toString(),
                response.response.eTag,
                CacheData.CacheDataType.CITIES
            )

        // All earlier CITIES entries are removed before the new one is put, so the box keeps at
        // most one city entry.
        val cityBox = CityCache.cacheBox()?.apply {
            remove(
                CityCache.cacheBox()?.all?.filter { modelClass ->
                    modelClass.type == CacheData.CacheDataType.CITIES
                }
            )
            put(cityData)
        }
        // With no box available, the cities are stored as JSON under the "city" preference,
        // replacing any earlier value.
        if (cityBox == null) {
            val objectBoxSP = activity.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE)
            objectBoxSP.edit()
                .remove("city")
                .apply()
            activity.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE).edit {
                putString("city", Gson().toJson(cityData))
            }
        }
    }
    if (version != 1) {
        val newSharedPreferences =
            activity.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE)
        newSharedPreferences.edit()
            .putInt("cityVersion", 1)
            .apply()
    }
    // This runs on both paths, so the singleton always reflects what the cache now holds.
    CitiesSingleton.hydrateCities(CityCache.getCities(activity))
    return response
}

/**
 * Calls the api for a single work area.
 *
 * @param context            activity
 * @param id                 Work area to load
 * @param handleLoading      Whether to enable loading space for requests
 * @return ApiResult whose result is the loaded work area
 */
suspend fun loadWorkArea(
    context: Context,
    id: String,
    handleLoading: Boolean
): ApiResult {
    val apiManager = ApiCallManager.getInstance()
    val api = ApiFactory.apiService(context, 3, null)
    val request = api.getCityWorkArea(id)
    val response = apiManager.processResponse(request, handleLoading)
    if (response.hasError) return response
    val workArea = WorkArea().hydrateWorkArea(response.response.data.asJsonObject)
    // The singleton receives a one-element list holding only this work area.
    WorkAreasSingleton.hydrateWorkAreas(arrayListOf(workArea))
    response.data = workArea

    return response
}

/**
 * Calls the api for CityWorkAreas data for a given city. This api call updates workAreas if eTag changes, or returns result determined by eTag.
 *
 * @param context            activity
 * @param cityId             User's city
 * @param zipCode            Zip code filter; also requests all work areas of the city
 * @param professionalId     Professional filter
 * @param eTag               Used for caching
 * @param handleLoading      Whether to enable loading space for requests
 * @return ApiResult whose result holds the loaded work areas
 */
suspend fun loadCityWorkAreas(
    context: Context,
    cityId: String? = null,
    zipCode: String? = null,
    professionalId: String? = null,
    eTag: String? = null,
    handleLoading: Boolean
): ApiResult {
    val params: HashMap<String, String> = hashMapOf<String, String>().apply {
        cityId?.let { this["city"] = it }
        // A zip code also sends allFromCity=true, so the whole city is requested along with the
        // zip filter.
        zipCode?.let { this["zipCode"] = it; this["allFromCity"] = "true" }
        professionalId?.let { this["professionalId"] = it }
    }
    val apiManager = ApiCallManager.getInstance()
    val api = ApiFactory.apiService(context, 2, null)
    val request = api.getCityWorkAreas(params, eTag)
    val response = apiManager.processResponse(request, handleLoading)
    if (response.hasError) return response
    // Responses are cached only when a cityId is given; without one, the data is parsed directly
    // below.
    val cityWorkAreas = cityId?.run {
        if (response.response.status != 304) {
            val cacheData = CacheData()
                .hydrateCacheData(
                    response.response.data.toString(),
                    response.response.eTag,
                    CacheData.CacheDataType.CITY_WORK_AREAS
                )

            val cityWorkAreaBox = WorkAreaCache.cacheBox()?.apply {
                // The entry to replace is matched on the eTag sent with the request. The box is
                // checked first, then the JSON list in preferences. With no eTag, nothing is
                // removed and the new entry is only added.
                val prevData =
                    if (eTag != null) WorkAreaCache.cacheBox()?.all?.firstOrNull { modelClass ->
                        modelClass.type == CacheData.CacheDataType.CITY_WORK_AREAS && modelClass.eTag == eTag
                    } ?: context.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE)
                        .getString("cityCyroVik", "")
                        ?.let {
                            Gson().fromJson<ArrayList<CacheData>>(it, TypeToken.getParameterized(ArrayList::class.java, CacheData::class.java).type)
                        }
                        ?.firstOrNull { modelClass ->
                            modelClass.eTag == eTag
                        } else null
                if (prevData != null) remove(prevData)
                put(cacheData)
            }

            if (cityWorkAreaBox == null) {
                val cityWorkAreaSP = AppPreferences.getCityWorkAreas(context)
                // This mirrors the box path: entries carrying the old eTag are dropped, then the
                // new data is appended.
                if (eTag != null) cityWorkAreaSP.removeAll { it.eTag == eTag }
                cityWorkAreaSP.add(cacheData)
                AppPreferences.getObjectBoxPreferences(context).edit {
                    putString("cityCyroVik", Gson().toJson(cityWorkAreaSP))
                }
            }

            CityWorkAreasSingleton.hydrateCityWorkAreasFromCacheDataList(WorkAreaCache.getWorkAreas(context))
        }

        // Work areas are read back from the singleton by city id. If that city has no entry, the
        // block yields null and the fallback below parses the response instead.
        CityWorkAreasSingleton.getCityWorkAreasFromCityId(this)?.let {
            WorkAreasSingleton.hydrateWorkAreas(it.workAreas)
            response.data = it.workAreas
            it
        }
    }
    if (cityWorkAreas == null) {
        // A response without a "cyroVik" array gives an empty list rather than failing.
        val workAreasArray = response.response.data.asJsonObject.getAsJsonArray("cyroVik") ?: JsonArray()
        val workAreas = WorkArea.hydrateArrayListWorkAreas(workAreasArray)
        WorkAreasSingleton.hydrateWorkAreas(workAreas)
        response.data = workAreas
    }

    return response
}
}
