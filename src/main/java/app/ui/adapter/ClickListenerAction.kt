/*
 * Serves many unrelated views with one click listener, where the integer kind picks what a click
 * does to the object held in target. Each branch first casts target to the type its kind expects,
 * so a mismatched pair fails with ClassCastException when the view is clicked. Some branches
 * change player settings, toggle form widgets or expand sections. Others only forward the click to
 * a callback, a dialog or a static helper that takes the clicked view. Every kind outside 0 to 22,
 * including negative ones, falls through to the last branch.
 */
package app.ui.adapter

import android.graphics.Typeface
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.ui2.CancellationReasonView
import app.ui2.WithdrawMethodView
import com.facebook.FacebookSdk
import country.CountryPickerController
import app.crashshield.CrashShield
import dialogs.LogLevel2
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSwitch
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.domain.auth.phoneVerification.phoneVerification.PhoneVerificationActivity
import es.zalvivo.webel.components.WebelToggleSwitch as InnerWebelSwitch
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity
import app.errors.ProgressDialog
import app.municipality.MunicipalitySelectorDialog
import playback.FeatureAccess
import questionform.ToggleQuestionCallback
import app.questionform.ToggleQuestionView
import app.activity.Refresher
import sharing.ShareButton
import startup.Starter
import uiutils.gone
import uiutils.visibility

class ClickListenerAction(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val controls = (target as TrackSelectionAdapter).controlsView
                val player = controls.player
                // When the player is missing or does not report feature 29, the click does nothing
                // and the popup stays open.
                if (player != null && (player as FeatureAccess).isFeatureAvailable(29)) {
                    // New parameters are built from the player's current ones, so any setting the
                    // builder calls do not touch is kept.
                    val parameters = (controls.player as i5.g0_2).A()
                    val exoPlayer = controls.player
                    val builder = r5.i_2(parameters)
                    builder.a(1)
                    builder.g(1)
                    val newParameters = r5.j_2(builder)
                    (exoPlayer as i5.g0_2).M(newParameters)
                    // Only this branch sets the subtitle of settings row 1 to the auto track label
                    // before dismissing.
                    val string = controls.resources.getString(R.string.exo_track_selection_auto)
                    controls.settingsAdapter.setSubtitle(1, string)
                    controls.popupWindow.dismiss()
                }
            }
            1 -> {
                target as BlockedChatViewHolder
                val i = target.bindingAdapterPosition
                val holder = target.holder
                // Position 0 picks the first option and position 1 the second; any other position,
                // including a negative one, only dismisses the popup.
                if (i == 0) {
                    holder.select(holder.firstOption, holder.anchor)
                } else if (i == 1) {
                    holder.select(holder.secondOption, holder.anchor)
                } else {
                    holder.popupWindow.dismiss()
                }
            }
            2 -> {
                val controls = (target as TrackSelectionAdapter).controlsView
                val player = controls.player
                if (player != null && (player as FeatureAccess).isFeatureAvailable(29)) {
                    val parameters = (controls.player as i5.g0_2).A()
                    val exoPlayer = controls.player
                    val builder = r5.i_2(parameters)
                    builder.a(3)
                    builder.v = -3
                    // This follows the same path as kind 0 but uses different builder values and
                    // leaves the settings subtitle unchanged.
                    val newParameters = r5.j_2(builder)
                    (exoPlayer as i5.g0_2).M(newParameters)
                    controls.popupWindow.dismiss()
                }
            }
            3 -> {
                target as ShareButton
                // The class-level crash flag is checked first; if it is set, the click is neither
                // logged nor forwarded.
                if (!CrashShield.isCrashed(ShareButton::class.java)) {
                    try {
                        val context = target.context
                        if (!CrashShield.isCrashed(target)) {
                            // Logging errors are handled per instance inside this inner try, so a
                            // failure there still lets the click reach the listeners below.
                            try {
                                val appEventsLogger = eb.m_2(context, null)
                                val eventName = target.eventName
                                if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                                    appEventsLogger.f(
                                        eventName,
                                        null
                                    )
                                }
                            } catch (e: Throwable) {
                                CrashShield.handleCrash(target, e)
                            }
                        }
                        val clickListener = target.clickListener
                        // The fallback listener runs only when no primary listener is set, and a
                        // null fallback leaves the click unhandled.
                        if (clickListener != null) {
                            clickListener.onClick(v)
                        } else {
                            val fallbackClickListener = target.fallbackClickListener
                            fallbackClickListener?.onClick(v)
                        }
                    } catch (e: Throwable) {
                        CrashShield.handleCrash(ShareButton::class.java, e)
                    }
                }
            }
            4 -> {
                target as LogLevel2
                target.cancel()
            }
            5 -> {
                target as Refresher
                target.refresh()
            }
            6 -> {
                target as Starter
                if (!CrashShield.isCrashed(Starter::class.java)) {
                    try {
                        target.start()
                    } catch (e: Throwable) {
                        CrashShield.handleCrash(Starter::class.java, e)
                    }
                }
            }
            7 -> {
                target as com.google.android.material.datepicker.r_2
                target.C.setEnabled((target.l() as com.google.android.material.datepicker.b0_2).d != null)
                target.A.toggle()
                // p becomes 1 from any value other than 1, and 1 becomes 0.
                target.p = if (target.p != 1) 1 else 0
                target.r(target.A)
                target.p()
            }
            8 -> {
                target as com.google.android.material.textfield.c_2
                val editText2e = target.i
                // When i is null, neither the clear nor q() runs.
                if (editText2e != null) {
                    editText2e.text?.clear()
                    target.q()
                }
            }
            9 -> {
                target as com.google.android.material.textfield.j_2
                target.u()
            }
            10 -> {
                target as com.google.android.material.textfield.v_2
                val selection = target.f
                if (selection != null) {
                    // The cursor end is read before the transformation is swapped and restored
                    // after it; a negative value means there is no cursor to restore.
                    val selectionEnd = selection.selectionEnd
                    if (selection.getTransformationMethod() is PasswordTransformationMethod) {
                        selection.setTransformationMethod(null)
                    } else {
                        selection.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }
                    if (selectionEnd >= 0) {
                        selection.setSelection(selectionEnd)
                    }
                    target.q()
                }
            }
            11 -> {
                target as CancellationReasonView
                // This only checks the button and never unchecks it, so clicking a selected reason
                // again changes nothing.
                target.setRadioButtonChecked(true)
            }
            12 -> {
                target as WebelMainButton
                // A null callback makes the click a no-op, and the same holds for kind 14.
                target.onClickCallback?.invoke()
            }
            13 -> {
                target as WebelSwitch
                with(target.binding) {
                    val innerSwitch = paint as InnerWebelSwitch
                    // The inner switch is flipped from its own current state, not from the outer
                    // WebelSwitch.
                    innerSwitch.setChecked(innerSwitch.isChecked().not())
                }
            }
            14 -> {
                target as WebelUpperBar
                target.backCallback?.invoke()
            }
            15 -> {
                target as WithdrawMethodView
                target.setRadioButtonChecked(true)
            }
            16 -> {
                target as ToggleQuestionView
                target.binding.apply {
                    // Children are inflated only while the container is empty, so repeated toggles
                    // reuse them; the check runs before expanded is flipped.
                    if ((llChild as LinearLayout).childCount == 0) {
                        target.mainFormManager.inflateChildren()
                    }
                    target.expanded = !target.expanded
                    // Expanding shows the children over 300 ms, turns the arrow to 270 degrees and
                    // bolds the name; collapsing reverses all three.
                    if (target.expanded) {
                        (llChild as LinearLayout).visibility(
                            duration = 300L,
                            visibilityCallback = ToggleQuestionCallback(target, 0)
                        )
                        (levelLayout as ImageView).rotation = 270f
                        nameText.typeface = Typeface.DEFAULT_BOLD
                    } else {
                        (llChild as LinearLayout).gone(duration = 300L)
                        (levelLayout as ImageView).rotation = 180f
                        nameText.typeface = Typeface.DEFAULT
                    }
                }
            }
            17 -> {
                target as ProgressDialog
                // Clicks on a dialog that is no longer showing are ignored.
                if (target.isShowing) {
                    target.cancel()
                }
            }
            18 -> {
                target as PhoneVerificationActivity
                target.onBackPressedDispatcher.d()
            }
            19 -> {
                target as MunicipalitySelectorDialog
                target.dismiss()
            }
            20 -> {
                target as CountryPickerController
                // The result is sent with a null first argument under the key countrySelected; a
                // null callback drops it.
                target.callback?.onFragmentResult(null, "countrySelected")
            }
            21 -> IntercomCarouselActivity.j(target as IntercomCarouselActivity, v)
            22 -> IntercomArticleSearchActivity.l(target as IntercomArticleSearchActivity, v)
            else -> IntercomArticleSearchActivity.j(target as IntercomActivityArticleSearchBinding, v)
        }
    }
}
