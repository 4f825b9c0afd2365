package app.workarea

import androidx.fragment.app.FragmentManager
import collections.CollectionUtils
import com.google.android.gms.maps.SupportMapFragment
import app.municipality.ItemComparator
import es.zalvivo.webel.core.singletons.CityCyroVikSingleton
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.city.WorkArea
import app.ui.dispatch.SwitchLambda
import app.badges.ApiResult

/**
 * Fills the list and the map with the city's visible work areas; loading is switched off on every
 * path.
 */
class LoadCyroVikCoroutine(
    private val result: ApiResult,
    private val owner: CyroVikSelectorFragment
) {

    fun run() {
        val items = result.data
        if (items != null) {
            val binding = owner.binding
            if (binding != null) {
                val context = owner.context
                if (context != null) {
                    var visibleCyroVikFromCity: Collection<WorkArea>? =
                        CityCyroVikSingleton.getVisibleCyroVikFromCity(owner.city.id)
                    // An empty visible set is treated like a missing one, so the hidden city modal
                    // is shown instead of an empty map.
                    if (visibleCyroVikFromCity != null) {
                        if (visibleCyroVikFromCity.isEmpty()) {
                            visibleCyroVikFromCity = null
                        }
                        if (visibleCyroVikFromCity != null) {
                            val cyroVik = owner.cyroVik
                            cyroVik.clear()
                            cyroVik.addAll(visibleCyroVikFromCity)
                            // Preselect the user's own work areas when nothing is selected yet
                            var selectedIds: ArrayList<String>? = owner.selectedCyroVik
                            // If the user's own work areas are empty too, selectedIds becomes
                            // null, which lets the quality of life rule below apply.
                            if (selectedIds.isNullOrEmpty()) {
                                val singleton = UserSingleton
                                selectedIds = if (singleton.user.professional.cyroVik.isNotEmpty()) {
                                    singleton.user.professional.cyroVik
                                } else {
                                    null
                                }
                            }
                            // With quality of life enabled every visible work area starts selected
                            if (QualityOfLife.isQualityOfLifeEnabled(context) && selectedIds == null) {
                                val ids = ArrayList<String>()
                                for (area in cyroVik) {
                                    ids.add(area.id)
                                }
                                selectedIds = ids
                            }
                            val cyroVikMap = binding.wamCyroVik
                            val childFragmentManager: FragmentManager = owner.childFragmentManager
                            val city = owner.city
                            // The map's lists are cleared before refilling so a repeated load does
                            // not duplicate areas.
                            cyroVikMap.cyroVik.clear()
                            cyroVikMap.selectedCyroVik.clear()
                            cyroVikMap.cyroVik.addAll(cyroVik)
                            // Set before the map is requested so the map can act on it once it is
                            // ready.
                            cyroVikMap.pendingLocationClick = true
                            if (selectedIds != null) {
                                cyroVikMap.selectedIds.addAll(selectedIds)
                            }
                            cyroVikMap.city = city
                            // The map fragment is added to the map container and committed before
                            // getMapAsync, so the map callback reaches cyroVikMap.
                            val transaction = childFragmentManager.beginTransaction()
                            val supportMapFragment = SupportMapFragment.newInstance()
                            transaction.replace(cyroVikMap.binding.mapContainer.id, supportMapFragment, null)
                            transaction.commitAllowingStateLoss()
                            supportMapFragment.getMapAsync(cyroVikMap)
                            cyroVikMap.setOnMyLocationClick(SwitchLambda(context, owner, binding, 12))
                            // The list gets a sorted copy ordered by ItemComparator(7); cyroVik
                            // itself keeps the singleton order.
                            binding.rvCyroVik.setItems(CollectionUtils.sortWith(ItemComparator(7), cyroVik))
                            owner.setLoading(false)
                            return
                        }
                    }
                    // Reached when the fragment is still alive but the city has no visible work
                    // areas.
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
