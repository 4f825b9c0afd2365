package callbacks

import es.zalvivo.webel.domain.service.leads.availableProfessionalsLeads.AvailableProfessionalsLeadsActivity
import leads.LoadProfessionalsCoroutine

/**
 * Load-more listener of a paged list; kind 15 loads the next page of the lead professionals.
 */
class LoadMoreCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            15 -> {
                val activity = target as AvailableProfessionalsLeadsActivity
                activity.launchCoroutine(LoadProfessionalsCoroutine(activity, null))
            }
        }
    }
}
