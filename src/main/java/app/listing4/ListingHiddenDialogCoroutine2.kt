/*
 * Passes false to AppUtils.showMessage for the presenter, then shows a category visibility dialog
 * titled with the model's category name when the presenter has an activity.
 */
package app.listing4

import androidx.fragment.app.FragmentActivity
import app.util.AppUtils
import es.zalvivo.webel.core.bases.activities.BaseActivity
import ui.listing.CategoryVisibilityDialog

suspend fun ListingHiddenDialogCoroutine2(presenter: ListingDetailPresenter) {
    AppUtils.showMessage(presenter, false)
    // A null activity skips the dialog. A non-null activity that is not a BaseActivity makes the
    // cast throw.
    val activityRef: FragmentActivity? = presenter.getActivity() as BaseActivity<*>?

    activityRef?.also {
        val categoryVisibilityDialog =
            CategoryVisibilityDialog(true, presenter.model.category.name)

        categoryVisibilityDialog.show(
            it.supportFragmentManager,
            "listingHiddenModalDialog"
        )
    }
}
