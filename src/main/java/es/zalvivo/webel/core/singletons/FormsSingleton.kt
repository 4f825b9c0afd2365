/*
 * Keeps the list of forms parsed from cached JSON entries, each tagged with its entry's eTag.
 * Hydration clears the list first, so afterwards it holds exactly the given entries; getFormFromId
 * returns the first form with that id, or null.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.CacheData
import es.zalvivo.webel.models.internal.form.Form

import jk.SingletonInitializers

import app.model.parseJsonOrEmpty

@Keep
object FormsSingleton {
    // Lazy instantiation
    val forms: ArrayList<Form> by lazy(SingletonInitializers.forms)

    fun getFormFromId(formId: String) =
        forms.find { it.id == formId }

    fun hydrateFormsFromCacheDataList(cacheData: ArrayList<CacheData>) {
        forms.apply {
            clear()
            for (data in cacheData) {
                add(
                    Form()
                    .hydrateForm(
                        parseJsonOrEmpty(data.schema)
                    )
                    .apply {
                        eTag = data.eTag
                    }
                )
            }
        }
    }
}
