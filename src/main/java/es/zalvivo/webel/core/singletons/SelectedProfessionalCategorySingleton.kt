/*
 * Keeps a single lazily created ProfessionalForm; clear empties that same instance through
 * clearProfessionalForm rather than replacing it.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.ProfessionalForm

import jk.SingletonInitializers

@Keep
object SelectedProfessionalCategorySingleton {
    // Lazy instantiation
    val professionalForm: ProfessionalForm by lazy(SingletonInitializers.professionalForm)

    fun clear() {
        professionalForm.clearProfessionalForm()
    }
}
