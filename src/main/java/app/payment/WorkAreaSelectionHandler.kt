/*
 * Applies a loaded work area on the main thread: when present, its name is copied onto the address
 * before the direction view is bound with the fragment manager and the presenter map; when null,
 * the direction view is removed from the presenter's cardViews.
 */
package app.payment

import es.zalvivo.webel.components.WebelServiceDirection
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.WorkArea
import kotlinx.coroutines.CoroutineScope

class WorkAreaSelectionHandler(
    private val workArea: WorkArea?,
    private val address: Address,
    private val direction: WebelServiceDirection,
    private val activity: BaseActivity<*>,
    private val presenter: ServiceDetailsPresenter
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (workArea != null) {
            address.workAreaName = workArea.name
            direction.bind(
                address,
                activity.supportFragmentManager,
                presenter.map,
            )
        } else {
            presenter.cardViews.remove(direction)
        }
    }
}
