/*
 * Runs one deferred UI or audio action chosen by kind, using value as its input and casting target
 * to the type that kind expects. A target of the wrong type throws ClassCastException when run.
 * Kind 1 reacts to an audio focus change, and kind 3 moves an hour selector to a time. Kinds
 * outside 0 to 3 compute a position inside an activity's scroll view.
 */
package ui.util

import android.media.AudioManager
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import audio.AudioFocusHolder
import com.google.android.material.sidesheet.SideSheetBehavior
import es.zalvivo.webel.components.hourSelector.HourGridLayout
import es.zalvivo.webel.components.hourSelector.StartEndSelector
import es.zalvivo.webel.components.hourSelector.WebelHourSelector
import app.util.AppUtils
import logging.Logger
import app.ui.helpers.BaseListActivity

class HourDelayedAction(val value: Int, val kind: Int, val target: Any) : Runnable {
    /**
     * Uses kind 4, which falls into the else branch.
     */
    constructor(value: Int, context: BaseListActivity) : this(value, 4, context)
    override fun run() {
        when (kind) {
            0 -> (target as GuideStepBinding).onValue(value)
            1 -> {
                val audio = (target as AudioFocusHolder).manager
                when (value) {
                    // Transient losses mute and set player state 2. The one exception is can-duck
                    // without a pending request of type 1, which only sets state 3 and returns.
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        if (value != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            val p = audio.pendingRequest
                            val isAudioFocus = p != null && p.type == 1
                            if (!isAudioFocus) {
                                audio.setPlayerState(3)
                                return
                            }
                        }
                        audio.setVolume(0)
                        audio.setPlayerState(2)
                    }
                    // Permanent loss sets volume -1 and then abandons focus.
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        audio.setVolume(-1)
                        audio.abandonFocus()
                    }
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        audio.setPlayerState(1)
                        audio.setVolume(1)
                    }
                    else -> {
                        Logger.log("AudioFocusManager", "Unknown focus change type: $value")
                    }
                }
            }
            2 -> {
                // Nothing happens when the behavior's reference holds no view.
                val child = (target as SideSheetBehavior<*>).p.get() as View?
                if (child != null) {
                    target.z(child, value, false)
                }
            }
            3 -> {
                // value is split into an hour and a quarter index, which are applied to both the
                // selector and the grid before the start layout is clicked.
                val i = WebelHourSelector.DEFAULT_VALUE
                val binding = (target as WebelHourSelector).binding
                (binding.startEndSelector as StartEndSelector).setSelectedTime(
                    AppUtils.getHoursPart(value),
                    AppUtils.minuteToQuarterIndex(value)
                )
                (binding.hourGrid as HourGridLayout).selectHour(
                    AppUtils.getHoursPart(value),
                    AppUtils.minuteToQuarterIndex(value)
                )
                ((binding.startEndSelector as StartEndSelector).viewBinding.startLayout as ConstraintLayout).callOnClick()
            }
            else -> {
                val context = target as BaseListActivity
                val j = BaseListActivity.DEFAULT_FLAG
                // The target is the container top plus value minus 50, e.g. top 300 and value 120
                // give 370. It is passed with 500 and false.
                val dY = value - 50
                (context.binding.scrollView as NestedScrollView).v(
                    (context.binding.addressesContainer as LinearLayout).top + dY,
                    500,
                    false
                )
            }
        }
    }
}
