/*
 * A RadioGroup listener whose reaction depends on kind. With 0 it calls a RadioQuestionView's
 * changeListener, with 1 it asks a VerifyActivity to update its button state, and with any other
 * value it updates CancelDateActivity's views from the checked id. target is stored only as a
 * KeyEvent.Callback, so it must be the type its kind expects or the cast throws
 * ClassCastException.
 */
package app.form

import android.view.KeyEvent
import android.widget.RadioGroup
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.domain.service.cancellation.cancelDate.CancelDateActivity
import app.dimens.hideView

public class RadioCheckedListener(
    private val target: KeyEvent.Callback,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        when (kind) {
            0 -> {
                val radio = target as RadioQuestionView
                radio.changeListener?.invoke()
            }

            1 -> {
                val verifyActivity = target as VerifyActivity
                verifyActivity.updateButtonState()
            }

            else -> {
                val cancelDateActivity = target as CancelDateActivity

                // The one-service id refreshes the selected days. Every-day passes four views to
                // hideView and enables the cancel bar's button. From-one-day delegates to the
                // activity. Any other id does nothing.
                if (checkedId != R.id.rbOneService) {
                    if (checkedId == R.id.rbEveryDay) {
                        val binding = cancelDateActivity.binding
                        hideView(binding.clOneService)
                        hideView(binding.clFromOneDay)
                        hideView(binding.rvCancellationDates)
                        hideView(binding.txtFromOneDay)
                        (binding.wlbCancel as WebelLowerBar).setButtonEnable(true)
                    } else if (checkedId == R.id.rbFromOneDay) {
                        cancelDateActivity.updateFromOneDayView()
                    }
                } else cancelDateActivity.refreshSelectedDays()

            }
        }
    }
}
