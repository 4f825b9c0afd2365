/*
 * Holds generic filter choices; hasActiveFilter is true once any question filter, the business
 * flag or either price bound is set.
 */
package es.zalvivo.webel.models.internal.filter

import java.io.Serializable

class GenericFilter : Serializable {
    var isBusiness = false
    var minSelectedPrice: Int? = null
    var maxSelectedPrice: Int? = null
    var infoFilter = arrayListOf<InfoFilter>()

    fun hasActiveFilter(): Boolean {
        if (infoFilter.isNotEmpty() || isBusiness || minSelectedPrice != null || maxSelectedPrice != null) return true
        return false
    }
}
