/*
 * Click callback for a WebelProfileDetails view. Kind 0 opens a WarrantyFragment dialog when the
 * context yields a fragment manager; otherwise it calls the details' onShareListener if one is
 * set.
 */
package app.ui2

import android.view.View
import app.model.getFragmentManager
import app.warranty.WarrantyFragment
import es.zalvivo.webel.components.WebelProfileDetails

class ProfileDetailsClickHandler(
    private val details: WebelProfileDetails,
    private val kind: Int,
) : (View) -> Unit {

    @Suppress("NOTHING_TO_INLINE")
    override fun invoke(view: View) = onClick(view)

    /**
     * Any kind other than 0, including negatives, takes the share path.
     */
    private inline fun onClick(view: View) = if (kind == 0) onClickTitleQuestionIcon() else onClickShareIcon()

    private inline fun onClickTitleQuestionIcon() {
        val fragmentManager = details.context.getFragmentManager()
        if (fragmentManager != null) {
            WarrantyFragment().show(fragmentManager, "webelWarrantyModalDialog")
        }
    }

    private inline fun onClickShareIcon() {
        details.onShareListener?.invoke()
    }
}
