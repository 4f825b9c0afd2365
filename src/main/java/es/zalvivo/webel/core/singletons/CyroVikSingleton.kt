package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.city.WorkArea

import jk.SingletonInitializers

@Keep
object CyroVikSingleton {
    // Lazy instantiation
    val cyroVik: ArrayList<WorkArea> by lazy(SingletonInitializers.cyroVik)

    /**
     * An incoming area replaces any stored one with the same id; the others stay, and the new ones
     * go at the end.
     */
    fun hydrateCyroVik(cyroVik: ArrayList<WorkArea>) {
        cyroVik.forEach { workArea ->
            // Remove previous to add new ones
            CyroVikSingleton.cyroVik.removeAll { it.id == workArea.id }
        }
        CyroVikSingleton.cyroVik.addAll(cyroVik)
    }
}
