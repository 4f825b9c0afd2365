/*
 * Click handler object for the profile header, usable wherever a (View) -> Unit is expected. The
 * action code chosen at construction decides whether a click forwards to one of the layout's
 * listeners or opens an information dialog. Codes 2 and 3 show fixed dialogs, code 4 builds a
 * dialog from the layout's current verification state, and any code outside 0 to 4 calls the
 * verify listener. Listeners are read from the layout on each click, so listeners set later still
 * apply.
 */
package app.ui2

import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.DrawableRes
import es.zalvivo.webel.R
import es.zalvivo.webel.components.ProfileHeaderLayout
import es.zalvivo.webel.models.User
import app.data.TextStyler
import app.util.StringManagerProvider.stringManager
import com.google.firebase.messaging.AlertDialogBuilder

class ProfileHeaderActions(
    val layout: ProfileHeaderLayout,
    val action: Int
) : (View) -> Unit {
    fun onClick(view: View) {
        when (action) {
            0 -> {
                layout.onSeeProfileClickListener?.invoke()
            }
            1 -> {
                layout.onImageClickListener?.invoke()
            }
            // Static info dialogs built from resource ids. The icon gets explicit 70 by 70
            // dimensions, while the verification dialog passes nulls.
            2 -> {
                AlertDialogBuilder(layout.context).apply {
                    setTitleRes(R.string.work_group)
                    setMessageRes(R.string.work_group_info_dialog)
                    setIcon(R.drawable.ic_work_group_icon_fill_big, 70, 70)
                    setPositiveButton(R.string.understood)
                    show(null)
                }
            }
            3 -> {
                AlertDialogBuilder(layout.context).apply {
                    setTitleRes(R.string.business_profile)
                    setMessageRes(R.string.business_profile_info_dialog)
                    setIcon(R.drawable.ic_business_icon_fill_big, 70, 70)
                    setPositiveButton(R.string.understood)
                    show(null)
                }
            }
            4 -> {
                val title: String
                val description: Any?
                @DrawableRes
                val icon: Int
                // The state is read when the click happens, not at construction. States other than
                // the four handled here return without showing a dialog.
                when (layout.webelVerifiedState) {
                    User.VerifiedState.Rejected, User.VerifiedState.Blocked -> {
                        title = stringManager().getString(R.string.icon_verification_dialog_not_verified_title)
                        // The second bold fragment is both styled and made clickable, so the user
                        // can start verification from inside the dialog text.
                        description = TextStyler(layout.context, R.string.icon_verification_dialog_not_verified_text).apply {
                            applyStyle(R.string.icon_verification_dialog_not_verified_text_bold_1, R.style.RobotoBold14Text)
                            applyStyle(R.string.icon_verification_dialog_not_verified_text_bold_2, R.style.RobotoBold14Professional)
                            applyClick(R.string.icon_verification_dialog_not_verified_text_bold_2) {
                                layout.onVerifyClickListener?.invoke()
                            }
                        }.build()
                        icon = R.drawable.ic_not_verified
                    }
                    User.VerifiedState.InProcess -> {
                        title = stringManager().getString(R.string.icon_verification_dialog_in_process_title)
                        description = TextStyler(layout.context, R.string.icon_verification_dialog_in_process_text).apply {
                            // Reuses the first bold fragment string from the not-verified text as
                            // the span to style in the in-process message.
                            applyStyle(R.string.icon_verification_dialog_not_verified_text_bold_1, R.style.RobotoBold14Text)
                        }.build()
                        icon = R.drawable.ic_not_verified
                    }
                    User.VerifiedState.Verified -> {
                        title = stringManager().getString(R.string.icon_verification_dialog_verified_title)
                        description = stringManager().getString(R.string.icon_verification_dialog_verified_text)
                        icon = R.drawable.ic_verified
                    }
                    else -> return
                }
                AlertDialogBuilder(layout.context).apply {
                    setTitleText(title)
                    setIcon(icon, null, null)
                    // description is Any? because the verified case is a plain String while the
                    // others come from TextStyler.build(). The setter is picked by runtime type,
                    // so any other type leaves the message unset.
                    if (description is String) setMessageText(description)
                    if (description is SpannableStringBuilder) setMessageSpannable(description)
                    setPositiveButton(R.string.understood, onClick = {})
                    show {}
                }
            }
            else -> {
                layout.onVerifyClickListener?.invoke()
            }
        }
    }

    override fun invoke(p1: View) {
        onClick(p1)
    }
}
