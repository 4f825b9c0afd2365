/*
 * Resets and reloads the request list whenever a different tab becomes selected; unselect and
 * reselect events do nothing, so tapping the current tab again neither scrolls nor reloads.
 */
package professional.requests

import app.bindings.CancelServiceBinding
import app.dimens.hideView
import app.dimens.showView
import app.model.DashboardSection
import common.EmptyRecyclerStyle
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.service.request.RequestProfessionalFragment
import com.google.android.material.tabs.TabLayout.Tab as TabItem
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener

class ProfessionalTabListener(
    private val views: CancelServiceBinding,
    private val fragment: RequestProfessionalFragment
) : TabSelectionListener {
    /**
     * Both the recycler's own scroll and its layout manager are reset to position 0, so the new
     * tab's data is shown from the top, with the list visible and the empty view hidden until the
     * reload decides otherwise.
     */
    override fun onTabSelected(tab: TabItem) {
        (views.rvRequest as WebelLoadingRecyclerView<Any?>).apply {
            scrollToStart(0)
            recyclerLayoutManager?.scrollToPosition(0)
        }
        (views.emptyRecyclerView as WebelEmptyRecyclerView).hideView()
        (views.rvRequest as WebelLoadingRecyclerView<Any?>).showView()
        // Runs once per tab and passes true only for the selected position, e.g. with two tabs and
        // tab 1 selected the calls are (0,false) then (1,true).
        repeat((views.extraView as TabLayout).tabCount) {
            fragment.styleTabText(it, it == tab.position)
        }
        // After the reload the empty style is chosen by position: 0 gives REQUESTS, any other
        // position gives OPORTUNITIES.
        fragment.reloadCurrentTab()
        (views.emptyRecyclerView as WebelEmptyRecyclerView).setStyle(
            if (tab.position == 0) EmptyRecyclerStyle.REQUESTS
            else EmptyRecyclerStyle.OPORTUNITIES
        )
    }

    override fun onTabUnselected(tab: TabItem?) {}

    override fun onTabReselected(tab: TabItem) {}
}
