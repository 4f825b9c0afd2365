package app.storage

import android.content.Context
import app.analytics.CacheBoxHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import es.zalvivo.webel.models.internal.CacheData

/** The categories cache: one CATEGORIES entry, in ObjectBox or else as JSON in shared preferences. */
object CacheStore {

    /**
     * Caja de CacheData para almacenar todos los CacheData
     */
    fun getCacheBox() = CacheBoxHolder.instance.boxStore?.boxFor(CacheData::class.java)

    /**
     * The CATEGORIES entry from ObjectBox, falling back to the JSON saved under "categories" in
     * shared preferences; never null.
     */
    fun getCacheData(context: Context): CacheData {
        getCacheBox()?.let { box -> box.all.find { it.type == CacheData.CacheDataType.CATEGORIES } }?.let { return it }
        val json = context.getSharedPreferences("objectBoxPreferences", 0).getString("categories", null)
            ?: return CacheData()
        return Gson().fromJson<CacheData>(json, TypeToken.get(CacheData::class.java).type) ?: CacheData()
    }
}
