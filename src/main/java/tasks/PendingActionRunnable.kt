/*
 * Runs one of six small UI or state updates on a target object, chosen by kind, and each update
 * applies the single enabled flag. The updates toggle a player feature, show a keyboard, notify
 * switch listeners, reschedule a delayed toggle or enable a main button. Any kind above 4, or
 * below 0, takes the button path.
 */
package tasks

import android.view.View
import android.view.inputmethod.InputMethodManager
import content.ContextHelper
import controls.SwitchController
import app.data.TaggedHolder
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import player.ParentController
import player.StateUpdate
import app.broadcast.receivers.DispatchingReceiver
import switches.DelayedToggle
import switches.SwitchHolder
import util.PlatformUtil
import view.ViewCompatHelper

class PendingActionRunnable(val target: Any?, val enabled: Boolean, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> run0()
            1 -> run1()
            2 -> run2()
            3 -> run3()
            4 -> run4()
            else -> run5()
        }
    }

    private fun run0() {
        val controller = (target as TaggedHolder).secondary as ParentController
        val sdkInt = PlatformUtil.sdkInt
        val player = controller.player
        // The event is queued only when the flag actually changes, so repeated calls with the same
        // value send nothing.
        if (player.featureEnabled != enabled) {
            player.featureEnabled = enabled
            player.listeners.queueEvent(23, StateUpdate(enabled, 1))
        }
    }

    private fun run1() {
        val view = target as View
        // When enabled and a controller is found for the view, the keyboard is shown through that
        // controller; otherwise, including when disabled, it falls back to the input method
        // manager.
        if (enabled) {
            val parent = ViewCompatHelper.findController(view)
            if (parent != null) {
                parent.impl.show()
                return
            }
        }
        val imm = ContextHelper.getSystemService(view.context, InputMethodManager::class.java)
        imm!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun run2() {
        val holder = target as SwitchHolder
        holder.listener.onEnabledChanged(enabled)
    }

    private fun run3() {
        val receiver = target as DispatchingReceiver
        val delayed = receiver.target as DelayedToggle
        delayed.pending = enabled
        if (delayed.active) {
            // A null token clears every callback and message on this handler, not just the delayed
            // task, before the task is rescheduled when pending is true.
            delayed.handler.removeCallbacksAndMessages(null)
            if (delayed.pending) {
                // Five minutes
                delayed.handler.postDelayed(delayed.task, 300000L)
            }
        }
    }

    private fun run4() {
        val item = target as SwitchController
        item.listener.onEnabledChanged(enabled)
    }

    private fun run5() {
        val activity = target as SearchAddressActivity
        val code = SearchAddressActivity.DEFAULT_CODE
        val binding = activity.binding
        (binding.mainButton as WebelMainButton).setEnable(enabled)
    }
}
