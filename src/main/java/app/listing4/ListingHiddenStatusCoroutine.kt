/*
 * Only calls AppUtils.showMessage with false for the given presenter.
 */
package app.listing4

import app.util.AppUtils

suspend fun ListingHiddenStatusCoroutine(presenter: ListingDetailPresenter) {
    AppUtils.showMessage(presenter, false)
}
