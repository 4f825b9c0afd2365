/*
 * Downloads one form conditionally on its ETag and keeps the local form cache and FormsSingleton
 * in step with it. A fresh response is wrapped in CacheData and written either to the ObjectBox
 * box from FormCache or, when no box exists, to a JSON list in preferences. In both cases any
 * entry carrying the old ETag is replaced. Only after that write is FormsSingleton rebuilt from
 * FormCache, so the lookup by formId sees the new form.
 */
package api.sync

import android.content.Context
import api.ApiFactory
import app.badges.ApiCallManager
import app.badges.ApiResult
import app.model.AppPreferences
import com.google.gson.reflect.TypeToken
import app.storage.FormCache
import com.google.gson.Gson
import es.zalvivo.webel.core.singletons.FormsSingleton
import es.zalvivo.webel.models.internal.CacheData

object FormsRepository {
    suspend fun storeForms(context: Context, formId: String, eTag: String?): ApiResult {
         val apiCallManager = ApiCallManager.getInstance()
         val service = ApiFactory.apiService(context, 2, null)
         val res = service.getForm(formId, eTag)
         val apiResult = apiCallManager.processResponse(res, false)
         
         if (!apiResult.hasError) {
            val raw = apiResult.response
            // A 304 means the stored copy is current, so the cache is left alone and only the
            // lookup below runs.
            if (raw.status != 304) {
                 val cache = CacheData()
                 val data = cache.hydrateCacheData(raw.data.toString(), raw.eTag, CacheData.CacheDataType.FORMS)
                 
                 // A null box sends the write to the preferences fallback in the run block.
                 FormCache.cacheBox()?.let { box ->
                      if (eTag != null) {
                           // Previous forms entry with the same ETag: ObjectBox first, then the preferences copy
                           val oldCache = FormCache.cacheBox()?.all?.find { it.type == CacheData.CacheDataType.FORMS && it.eTag == eTag }
                                ?: context.getSharedPreferences("objectBoxPreferences", Context.MODE_PRIVATE).getString("forms", "")?.let {
                                     Gson().fromJson<ArrayList<CacheData>>(it, TypeToken.getParameterized(ArrayList::class.java, CacheData::class.java).type)
                                }?.find { it.eTag == eTag }
                           
                           // Whichever copy matched, from the box or from preferences, is the
                           // object handed to box.remove before the new entry is put.
                           oldCache?.let {
                                box.remove(it)
                           }
                      }
                      box.put(data)
                 } ?: run {
                      val forms = AppPreferences.getForms(context)
                      if (eTag != null) {
                           // Without an eTag nothing is removed, and the new entry is simply
                           // appended.
                           forms.removeAll { it.eTag == eTag }
                      }
                      forms.add(data)
                      // The list is written back under the same forms key that the box branch
                      // reads as its fallback.
                      AppPreferences.getObjectBoxPreferences(context).edit().putString("forms", Gson().toJson(forms)).apply()
                 }
                 
                 FormsSingleton.hydrateFormsFromCacheDataList(FormCache.getForms(context))
            }
            
            val form = FormsSingleton.getFormFromId(formId)
            // If no form matches formId, data keeps whatever processResponse set.
            if (form != null) apiResult.data = form
         }
         return apiResult
    }
}
