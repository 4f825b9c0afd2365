package app.booking4

import app.util.AppUtils.showMessage
import app.badges.ApiResult
import app.changelog.FillMode
import es.zalvivo.webel.models.internal.city.WorkArea

class ApplyServices(
    private val services: ApiResult,
    private val presenter: DetailsProfessionalController
) {
    suspend operator fun invoke() {
        // A null payload shows a message instead of touching the work areas.
        val list = services.data as ArrayList<WorkArea>?
        if (list != null) {
            presenter.state.workAreas.apply {
                // The work area list is replaced, not merged, before addresses are recomputed from
                // it.
                clear()
                addAll(list)
                presenter.updateAddresses()
            }
        } else {
            showMessage(presenter, false, FillMode.NORMAL_FILL)
        }
    }
}
