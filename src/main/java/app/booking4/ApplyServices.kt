package app.booking4

import app.util.AppUtils.showMessage
import app.badges.ApiResult
import app.changelog.FillMode

class ApplyServices(
    private val services: ApiResult,
    private val presenter: DetailsProfessionalController
) {
    suspend operator fun invoke() {
        // A null payload shows a message instead of touching the pending items.
        val list = services.data as ArrayList<PendingItem>?
        if (list != null) {
            presenter.state.pendingItems.apply {
                // The pending list is replaced, not merged, before addresses are recomputed from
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
