/*
 * Continues a service flow for a card in one of two ways, chosen by kind. Kind 0 opens the
 * favorite list for the card and sets the view model's state to 3. Any other kind shows the
 * fragment's message and launches a ServiceDataLoader for the fragment's service id and the card.
 */
package ui.home

import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment

class ContinueServiceAction(
    private val serviceFragment: ServiceClientFragment,
    private val cardValue: String?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        execute()
    }

    fun execute() {
        when (kind) {
            0 -> {
                val cardId = cardValue ?: ""
                serviceFragment.context?.let { ActivityNavigator(it, serviceFragment.resultLauncher1).favoriteListIntent(cardId) }
                // The state changes even when the fragment has no context and nothing was opened.
                serviceFragment.viewModel?.setState(3)
            }
            else -> {
                serviceFragment.context?.let { current ->
                    serviceFragment.showMessage(true)
                    serviceFragment.launchTask(
                        ServiceDataLoader(current, serviceFragment.serviceId ?: "", cardValue ?: "", serviceFragment, null)
                    )
                }
            }
        }
    }
}
