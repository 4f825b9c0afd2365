/*
 * Keeps work areas merged by id: hydrateWorkAreas drops stored entries whose id appears in the
 * input, then appends the input, so [1,2] plus [2,3] becomes [1,2,3] with the new 2 placed after
 * 1.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.city.WorkArea

import jk.SingletonInitializers

@Keep
object WorkAreasSingleton {
    // Lazy instantiation
    val workAreas: ArrayList<WorkArea> by lazy(SingletonInitializers.workAreas)

    fun hydrateWorkAreas(workAreas: ArrayList<WorkArea>) {
        workAreas.forEach { workArea ->
            // Remove previous to add new ones
            WorkAreasSingleton.workAreas.removeAll { it.id == workArea.id }
        }
        WorkAreasSingleton.workAreas.addAll(workAreas)
    }
}
