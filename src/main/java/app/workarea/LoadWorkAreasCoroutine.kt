/*
 * Applies a finished work-area load to the selector fragment on the main thread. It replaces the
 * fragment's list, works out which areas start selected, and configures the map view with areas,
 * selection and city. It then attaches a fresh SupportMapFragment and sorts the areas into the
 * list. A city with no visible areas instead reports "showHiddenCityModal" to the listener. Every
 * path ends with the loading state switched off.
 */
package app.workarea

import androidx.fragment.app.FragmentManager
import collections.CollectionUtils
import com.google.android.gms.maps.SupportMapFragment
import app.municipality.ItemComparator
import es.zalvivo.webel.core.singletons.CityWorkAreasSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.city.WorkArea
import app.ui.dispatch.SwitchLambda
import app.badges.ApiResult

class LoadWorkAreasCoroutine(
    private val result: ApiResult,
    private val owner: WorkAreasSelectorFragment
) {

    fun run() {
        val items = result.data
        // A null result, binding or context skips all view work and falls through to
        // setLoading(false).
        if (items != null) {
            val binding = owner.binding
            if (binding != null) {
                val context = owner.context
                if (context != null) {
                    var visibleWorkAreasFromCity: Collection<WorkArea>? =
                        CityWorkAreasSingleton.getVisibleWorkAreasFromCity(owner.city.id)
                    if (visibleWorkAreasFromCity != null) {
                        // An empty collection is treated like a missing one, so both reach the
                        // hidden-city report below.
                        if (visibleWorkAreasFromCity.isEmpty()) {
                            visibleWorkAreasFromCity = null
                        }
                        if (visibleWorkAreasFromCity != null) {
                            val workAreas = owner.workAreas
                            // Clearing before adding replaces the list instead of appending, so
                            // repeated loads do not duplicate areas.
                            workAreas.clear()
                            workAreas.addAll(visibleWorkAreasFromCity)
                            // Preselect the user's own work areas when nothing is selected yet
                            var selectedIds: ArrayList<String>? = owner.selectedWorkAreas
                            if (selectedIds.isNullOrEmpty()) {
                                val singleton = UserSingleton
                                // For example, with no prior selection and a user whose
                                // professional work areas are ["a","b"], those two ids become the
                                // selection. An empty user list leaves it null.
                                selectedIds = if (singleton.user.professional.workAreas.isNotEmpty()) {
                                    singleton.user.professional.workAreas
                                } else {
                                    null
                                }
                            }
                            // With quality of life enabled every visible work area starts selected
                            if (QualityOfLife.isQualityOfLifeEnabled(context) && selectedIds == null) {
                                val ids = ArrayList<String>()
                                for (area in workAreas) {
                                    ids.add(area.id)
                                }
                                selectedIds = ids
                            }
                            val workAreasMap = binding.wamWorkAreas
                            val childFragmentManager: FragmentManager = owner.childFragmentManager
                            val city = owner.city
                            // The map's area and selection lists are reset before refilling.
                            // selectedIds is only added to, so it keeps any ids it already held.
                            workAreasMap.workAreas.clear()
                            workAreasMap.selectedWorkAreas.clear()
                            workAreasMap.workAreas.addAll(workAreas)
                            workAreasMap.pendingLocationClick = true
                            if (selectedIds != null) {
                                workAreasMap.selectedIds.addAll(selectedIds)
                            }
                            workAreasMap.city = city
                            val transaction = childFragmentManager.beginTransaction()
                            val supportMapFragment = SupportMapFragment.newInstance()
                            // Each load swaps in a new map fragment. commitAllowingStateLoss lets
                            // the commit go through even after the fragment's state has been
                            // saved.
                            transaction.replace(workAreasMap.binding.mapContainer.id, supportMapFragment, null)
                            transaction.commitAllowingStateLoss()
                            // The map view is the OnMapReadyCallback and gets the map
                            // asynchronously once the fragment has it.
                            supportMapFragment.getMapAsync(workAreasMap)
                            workAreasMap.setOnMyLocationClick(SwitchLambda(context, owner, binding, 12))
                            binding.rvWorkAreas.setItems(CollectionUtils.sortWith(ItemComparator(7), workAreas))
                            owner.setLoading(false)
                            // Returning here skips the hidden-city report, since the success path
                            // already cleared loading.
                            return
                        }
                    }
                    // Reached when the city has no visible work areas; the listener decides how to
                    // present the "showHiddenCityModal" result.
                    val cityCallback = owner.listener
                    if (cityCallback != null) {
                        cityCallback.onResult(owner.city, "showHiddenCityModal")
                    }
                }
            }
        }
        owner.setLoading(false)
    }
}
