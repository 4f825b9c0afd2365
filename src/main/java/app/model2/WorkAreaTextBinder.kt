/*
 * Takes loaded work areas, sorts them by name in place so the caller's list changes too, and shows
 * their list text in the expandable view with extra line spacing. A null list leaves the view
 * untouched.
 */
package app.model2

import es.zalvivo.webel.components.WebelExpandableText
import es.zalvivo.webel.models.internal.city.WorkArea

class WorkAreaTextBinder(private val expandableText: WebelExpandableText) : (ArrayList<WorkArea>?) -> Unit {
    override fun invoke(workAreas: ArrayList<WorkArea>?) {
        workAreas?.let { areas ->
            if (areas.size > 1) {
                areas.sortBy { it.name }
            }
            val listedWorkAreas = WorkArea.getWorkAreasNameForList(areas)
            expandableText.setExpandableText(listedWorkAreas)
            expandableText.binding.txtContent.setLineSpacing(8f, 1.2f)
        }
    }
}
