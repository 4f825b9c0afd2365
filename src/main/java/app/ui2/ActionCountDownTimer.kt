/*
 * Drives several countdown-based UI behaviours through one CountDownTimer subclass. Each
 * constructor fixes a total duration, a tick interval and a numeric type, and onTick and onFinish
 * switch on that type to cast the stored listener and update it. Several types rewrite a label or
 * button with the remaining time on each tick, and the button-based ones restore the plain label
 * and enable the button on finish. Others act only at the end, such as hiding a view, playing an
 * animation or running a filter. The caller must still call start(), and type and listener must
 * match, since each branch casts and a mismatch throws ClassCastException.
 */
package app.ui2

import android.os.CountDownTimer
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelShareReferral
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity
import es.zalvivo.webel.domain.service.booking.categories.searchCategory.SearchCategoryActivity
import app.util.AppUtils
import app.util.StringManagerProvider.stringManager
import app.bindings.ProfileDescriptionBinding
import app.bindings.CountdownButtonBinding
import app.bindings.CheckPaymentBinding as InfoDialogBinding
import app.bindings.LeadAnimationBinding
import es.zalvivo.webel.databinding.DialogBlockedInformationBinding
import app.bindings.AddEventBinding
import app.dimens.hideView
import animation.AnimationWrapper as LeadAnimationHolder
import app.timer.CounterHolder
import java.util.concurrent.TimeUnit

// [type] selects which screen the countdown drives; [timerListener] is the object it updates.
class ActionCountDownTimer: CountDownTimer {
    val type: Int
    /**
     * Typed Any because each type stores a different binding, activity or helper, and onTick and
     * onFinish cast it per type.
     */
    val timerListener: Any

    /**
     * Four-second countdown with one-second ticks.
     */
    constructor(
        timerListener: Any,
        type: Int
    ) : this(4000, timerListener, type)

    constructor(
        initialTime: Long,
        timerListener: Any,
        type: Int
    ) : super (initialTime, 1000) {
        this.type = type
        this.timerListener = timerListener
    }

    /**
     * Lets the caller pick the tick interval and fixes type 3, so a CounterHolder receives every
     * tick and the finish.
     */
    constructor(
        initialTime: Long,
        timerListener: CounterHolder,
        step: Long
    ) : super(initialTime, step) {
        this.type = 3
        this.timerListener = timerListener
    }

    /**
     * Ten-second countdown shown on the close button before it is re-enabled.
     */
    constructor(dialog: DialogBlockedInformationBinding) : this(10000L, dialog, 5)

    constructor(dialog: AddEventBinding, variant: Int) : this(5000L, dialog, 6)

    /**
     * The interval equals the total, so type 8 does nothing on ticks and filterCategories runs
     * once half a second has passed.
     */
    constructor(activity: SearchCategoryActivity) : super(500, 500) {
        this.type = 8
        this.timerListener = activity
    }

    /**
     * Keeps the copied notice visible for three seconds, then hides it on finish.
     */
    constructor(referral: WebelShareReferral) : this(3000L, referral, 1)

    /**
     * Sixty-second wait before setupResendLink is called, with minutes and seconds shown on each
     * tick.
     */
    constructor(activity: PhoneCodeVerificationActivity) : this(60000L, activity, 4)

    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            0 -> ((timerListener as ProfileDescriptionBinding).statisticsCarousel as TextView).text = AppUtils.formatDuration(millisUntilFinished)
            1 ->Unit
            2 ->Unit
            // Stores the remaining time on the holder before notifying its listener, so the
            // listener sees the updated value.
            3 -> timerListener.let {
                with(it as CounterHolder) {
                    remainingTime = millisUntilFinished
                    onTickListener?.invoke(millisUntilFinished)
                }
            }
            // Builds two lines separated by a blank line. The second fills a time variable with
            // minutes within the hour and seconds within the minute: 61500 ms gives toMinutes 1
            // minus 0 hours, which is 1, and toSeconds 61 minus 60, which is 1, shown as 1:01.
            4 -> {
                val firstLine = stringManager().getString(R.string.resent_try_again_in_1)
                val manager = stringManager()
                ((timerListener as PhoneCodeVerificationActivity).binding.verifiedIcon as TextView).text = StringBuilder()
                    .append(firstLine)
                    .append("\n\n")
                    .append(
                        manager.replaceVariables(
                            manager.getString(R.string.resent_try_again_in_2),
                            StringManagerVariables(
                                time = String.format(
                                    "%d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                                )
                            )
                        )
                    )
            }
            // Seconds are truncated by integer division, so 9999 ms shows 9.
            5 -> {
                val manager = stringManager()
                ((timerListener as DialogBlockedInformationBinding).wbtnClose as WebelMainButton).text = manager.replaceVariables(
                    manager.getString(R.string.close_counter),
                    StringManagerVariables(time = (millisUntilFinished / 1000).toString())
                )
            }
            6 -> {
                val manager = stringManager()
                ((timerListener as AddEventBinding).mainButton as WebelMainButton).text = manager.replaceVariables(
                    manager.getString(R.string.cannot_find_address_notify_dialog_button_counter),
                    StringManagerVariables(time = (millisUntilFinished / 1000).toString())
                )
            }
            7 -> {
                val manager = stringManager()
                ((timerListener as CountdownButtonBinding).btnUnderstood as WebelMainButton).text = manager.replaceVariables(
                    manager.getString(R.string.understood_countdown),
                    StringManagerVariables(
                        time = (millisUntilFinished / 1000).toString())
                )
            }
            8 -> Unit
            else -> {
                // Any type outside 0 to 8 is treated as an info dialog binding.
                with(timerListener as InfoDialogBinding) {
                    val manager = stringManager()
                    // Adds 1000 before dividing so the count rounds up: 9999 ms shows 10 rather
                    // than the 9 that types 5 to 7 would show.
                    button.text = manager.replaceVariables(
                        manager.getString(R.string.understood_countdown),
                        StringManagerVariables(time = ((millisUntilFinished + 1000) / 1000).toString())
                    )
                }
            }
        }
    }

    /**
     * Runs once when the countdown ends. For the button-based types it swaps the counter text for
     * the plain label and enables the button.
     */
    override fun onFinish() {
        when(type) {
            0 -> {}
            1 -> {
                ((timerListener as WebelShareReferral).binding.clCopied as ConstraintLayout).hideView()
            }
            2 -> ((timerListener as LeadAnimationHolder).binding as LeadAnimationBinding).animation.playAnimation()
            // A null finish listener makes this a no-op.
            3 -> timerListener.let { ( it as CounterHolder).onFinishListener?.invoke() }
            4 -> (timerListener as PhoneCodeVerificationActivity).setupResendLink()
            5 -> with(timerListener as DialogBlockedInformationBinding) {
                (wbtnClose as WebelMainButton).text = stringManager().getString(R.string.close)
                (wbtnClose as WebelMainButton).setEnable(true)
            }
            6 -> with(timerListener as AddEventBinding) {
                (mainButton as WebelMainButton).text = stringManager().getString(R.string.cannot_find_address_notify_dialog_button)
                (mainButton as WebelMainButton).setEnable(true)
            }
            7 -> with(timerListener as CountdownButtonBinding) {
                (btnUnderstood as WebelMainButton).text = stringManager().getString(R.string.understood)
                (btnUnderstood as WebelMainButton).setEnable(true)
            }
            8 -> (timerListener as SearchCategoryActivity).filterCategories()
            else -> {
                with(timerListener as InfoDialogBinding) {
                    button.text = stringManager().getString(R.string.understood)
                    button.setEnable(true)
                }
            }
        }
    }
}
