/*
 * Reacts to tab selection on two screens, picked by kind. Kind 0 treats target as a
 * MessagingBinding and ctx as a MessagingFragment. Any other value treats them as a
 * CancelServiceBinding and a ServiceClientFragment. Each case scrolls the list to the top,
 * restyles every tab, shows the list and hides the empty view, styles the empty view for the
 * chosen tab, then reloads. target and ctx must match kind or the casts throw.
 */
package ui.home

import app.bindings.CancelServiceBinding
import app.bindings.MessagingBinding
import app.dimens.hideView
import app.dimens.showView
import common.EmptyRecyclerStyle
import app.ui.dialogs.BaseFragment
import com.google.android.material.tabs.TabLayout
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.domain.platform.home.MessagingFragment
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import com.google.android.material.tabs.TabLayout.Tab as TabEntry
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabListener

class TabSelectionListener(
    val target: Any,
    val tabLayout: TabLayout,
    val ctx: BaseFragment,
    val kind: Int
) : TabListener {

    override fun onTabSelected(tab: TabEntry) {
        when (kind) {
            0 -> {
                // Every tab index is restyled, so the old selection loses its highlight and only
                // tab.position is marked.
                val binding = target as MessagingBinding

                // Scroll to top on tab change for all tabs
                (binding.rvMessaging as WebelLoadingRecyclerView<Any?>).recyclerLayoutManager?.scrollToPosition(0)

                // Actualizar estilo de todas las pestañas
                for (i in 0 until tabLayout.tabCount) {
                    (ctx as MessagingFragment).setTabTextStyle(i, i == tab.position)
                }

                // Preparar para cargar: UI Reset
                binding.emptyRecycler.hideView()
                // Showing the list and hiding the empty view resets whatever the previous tab left
                // visible.
                binding.rvMessaging.showView()

                when (tab.position) {
                    // The chats tab shows the support panel and the alerts tab hides it. Other
                    // positions keep the previous style and panel state.
                    0 -> {
                        (binding.emptyRecycler as WebelEmptyRecyclerView).setStyle(EmptyRecyclerStyle.CHATS)
                        binding.clSupport.showView()
                    }
                    1 -> {
                        (binding.emptyRecycler as WebelEmptyRecyclerView).setStyle(EmptyRecyclerStyle.ALERTS)
                        binding.clSupport.hideView()
                    }
                }

                (ctx as MessagingFragment).reloadMessages()
            }
            else -> {
                val binding = target as CancelServiceBinding

                // Scroll to top on tab change for all tabs
                (binding.rvService as WebelLoadingRecyclerView<Any?>).recyclerLayoutManager?.scrollToPosition(0)

                // Actualizar estilo de todas las pestañas
                for (i in 0 until tabLayout.tabCount) {
                    (ctx as ServiceClientFragment).highlightTab(i, i == tab.position)
                }

                // Preparar para cargar: UI Reset
                binding.emptyRecycler.hideView()
                binding.rvService.showView()

                // Set estilo en función de la pestaña seleccionada
                when (tab.position) {
                    // Positions 0, 1 and 2 map to the next, completed and cancelled styles; any
                    // other position keeps the previous style.
                    0 -> (binding.emptyRecycler as WebelEmptyRecyclerView).setStyle(EmptyRecyclerStyle.NEXT_SERVICE)
                    1 -> (binding.emptyRecycler as WebelEmptyRecyclerView).setStyle(EmptyRecyclerStyle.SERVICE_COMPLETED)
                    2 -> (binding.emptyRecycler as WebelEmptyRecyclerView).setStyle(EmptyRecyclerStyle.SERVICE_CANCELLED)
                }

                (ctx as ServiceClientFragment).reloadListings()
            }
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab neither scrolls nor reloads.
     */
    override fun onTabUnselected(tab: TabEntry?) {
        // Not used
    }

    override fun onTabReselected(tab: TabEntry) {
        // Not used
    }
}
