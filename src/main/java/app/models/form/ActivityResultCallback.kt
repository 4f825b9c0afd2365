/*
 * Serves MyCodesActivity both as an activity-result callback and as a keyboard visibility
 * listener. As a result callback it reloads codes only when the launched screen returns RESULT_OK.
 * As a visibility listener it stores the visibility in the model, then expands or updates the
 * more-discounts panel.
 */
package app.models.form

import android.app.Activity
import es.zalvivo.webel.domain.payments.promotions.myCodes.MyCodesActivity
import app.dimens.UiUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

class ActivityResultCallback(val activity: MyCodesActivity) :
    ActivityResultCallback<ActivityResult>, KeyboardVisibilityEventListener {

    override fun onActivityResult(result: ActivityResult) {
        val status: Int = result.resultCode
        if (status == Activity.RESULT_OK) {
            activity.loadCodes()
        }
    }

    override fun onVisibilityChanged(p1: Boolean) {
        val visible = p1
        activity.model.moreDiscountsVisible = visible
        // The flag is saved before this check, so the model stays current even when the list is
        // empty and no panel change runs.
        if (activity.binding.rvCodes.adapter.items.isEmpty()) return
        if (visible) {
            UiUtils.animateExpand(activity.binding.clMoreDiscounts)
        } else {
            activity.updateMoreDiscounts()
        }
    }
}
