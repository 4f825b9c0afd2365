/*
 * Runs one of several phone-verification screen actions, picked by an integer code. Code 0 joins
 * the four digit fields into a code and submits it. Codes 1 and 2 go back and open the support
 * dialog. Code 3 pastes digits from the clipboard, and code 4 requests a new code through
 * VerifyPhoneCoroutine, whose result goes to VerificationResultHandler. Any other code opens a
 * bottom sheet asking for confirmation, and its resend button runs a new instance with code 4. The
 * request paths build their JSON bodies from the activity's dataModel phone and the stored client
 * or professional role.
 */
package phoneverification

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.data.TextStyler
import app.model.AccountRole
import app.model.AppPreferences
import app.model.SupportTopic
import app.model.showDialog
import app.helpers.Helpers
import app.util.StringManagerProvider
import com.google.gson.JsonObject
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.domain.auth.phoneVerification.phoneCodeVerification.PhoneCodeVerificationActivity

/**
 * Being a function type lets an instance be stored and called like a lambda, as the resend button
 * below does.
 */
class PhoneVerificationAction(
    private val activity: PhoneCodeVerificationActivity,
    private val action: Int
) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                // The error state is refreshed even when no request follows because the model is
                // already marked verified.
                PhoneCodeVerificationActivity.refreshErrorState(activity)
                if (!activity.dataModel.verified) {
                    val loaderView = activity.binding.actionButton as WebelLowerBar
                    // Loading is turned on here and has to be turned off by whatever handles the
                    // response.
                    activity.setLoading(true, loaderView.button)

                    val bodyCellPhoneSection = activity.dataModel.cellPhone.toJson()
                    val bo = JsonObject().apply {
                        add("cellPhone", bodyCellPhoneSection)
                        val text1 = (activity.binding.profileContainer as WebelEditText).text
                        val text2 = (activity.binding.descriptionContainer as WebelEditText).text
                        val text3 = (activity.binding.statisticsCarousel as WebelEditText).text
                        val text4 = (activity.binding.shareIcon as WebelEditText).text

                        // The four texts are joined in field order, so "4", "0", "1", "7" sends
                        // "4017", and an empty field just makes the code shorter.
                        addProperty("code", "$text1$text2$text3$text4")
                        addProperty(
                            "appMode",
                            if (AppPreferences.isClientUser(activity)) {
                                AccountRole.Client.value
                            } else {
                                AccountRole.Professional.value
                            }
                        )
                    }

                    // The request runs in a coroutine started by the activity, so invoke returns
                    // before any response arrives.
                    activity.launchCoroutine {
                        verifyPhoneCodeCoroutine(
                            activity,
                            bo
                        )
                    }
                }
            }

            1 -> {
                // Going through the dispatcher lets any registered back callbacks run instead of
                // closing the activity directly.
                activity.onBackPressedDispatcher.onBackPressed()
            }

            2 -> {
                activity.showDialog(topic = SupportTopic.PhoneVerificationProblems)
            }

            3 -> {
                val clipBoard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val resultClip: ClipData? = clipBoard.primaryClip

                // With an empty clipboard the clip is null, and text.toString() then gives "null",
                // which fails the number check below, so nothing is pasted.
                val text: CharSequence? = resultClip?.getItemAt(0)?.text
                // A clip that is not a whole number after trimming, such as "12a4", yields null
                // and pastes nothing. Leading zeros are kept, so "0123" fills "0", "1", "2", "3".
                val integer: String? = text.toString().trim().takeIf { it.toIntOrNull() != null }

                // Each field takes one character by position, so "123456" fills 1, 2, 3, 4 and
                // drops the rest, while "12" fills two fields and leaves the last two unchanged.
                integer?.let { int ->
                    int.toString().getOrNull(0)?.let {
                        (activity.binding.profileContainer as WebelEditText).setText(it.toString())
                    }
                    int.toString().getOrNull(1)?.let {
                        (activity.binding.descriptionContainer as WebelEditText).setText(it.toString())
                    }
                    int.toString().getOrNull(2)?.let {
                        (activity.binding.statisticsCarousel as WebelEditText).setText(it.toString())
                    }
                    int.toString().getOrNull(3)?.let {
                        (activity.binding.shareIcon as WebelEditText).setText(it.toString())
                    }
                }
            }

            4 -> {
                // The loading state is turned off again by VerificationResultHandler once the
                // request finishes.
                activity.setLoadingOnUi(true)
                // resend verification code
                val bodyCellPhoneSection = activity.dataModel.cellPhone.toJson()
                // Unlike the code submission in action 0, the resend body leaves out the phone's
                // status entry.
                bodyCellPhoneSection.remove("status")

                val bo = JsonObject().apply {
                    add("cellPhone", bodyCellPhoneSection)
                    addProperty(
                        "appMode",
                        if (AppPreferences.isClientUser(activity)) {
                            AccountRole.Client.value
                        } else {
                            AccountRole.Professional.value
                        }
                    )
                }

                activity.launchCoroutine {
                    VerifyPhoneCoroutine(
                        activity,
                        bo
                    ).run()
                }
            }

            else -> {
                val cellPhone = activity.dataModel.cellPhone
                // Built before the dialog so the resend button can call it, and it works on the
                // same activity.
                val resendAction = PhoneVerificationAction(
                    activity,
                    4
                )

                val dialog = BaseModalDialog(activity)
                val dialogView: View = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_resend_verification_code,
                    null, false
                )
                val layout = dialogView as ConstraintLayout

                // Every view of the layout must be present, the first missing one is reported
                fun <T : View> requireChild(id: Int): T =
                    ViewBindings.findChildViewById<T>(dialogView, id)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + dialogView.resources.getResourceName(id)
                        )

                // The lookups that are not stored only check that the view exists, so a layout
                // missing any of them fails here rather than later.
                requireChild<Guideline>(R.id.guideline238)
                requireChild<Guideline>(R.id.guideline67)
                requireChild<Guideline>(R.id.guideline68)
                val txtPhone = requireChild<TextView>(R.id.txtPhone)
                requireChild<TextView>(R.id.txtTitle)
                requireChild<View>(R.id.view8)
                val btnCancel = requireChild<WebelMainButton>(R.id.wbtnCancel)
                val btnResend = requireChild<WebelMainButton>(R.id.wbtnResend)

                val stringManager = StringManagerProvider.get()
                val formatPhone = cellPhone.getFormatPhone(activity)
                // Only the last of the 29 arguments is set, to the formatted phone, and it falls
                // back to an empty string when formatting returns null.
                val variables = StringManagerVariables(
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null,
                    formatPhone ?: ""
                )
                val text = stringManager.format(stringManager.getString(R.string.will_be_sent), variables)
                val built = TextStyler(activity, txtPhone, text)
                // The contact-us part of the message gets a style that depends on the role, and is
                // then made clickable to open the same support dialog as action 2.
                built.applyStyle(
                    R.string.contact_us_lower_case,
                    if (AppPreferences.isClientUser(activity))
                        R.style.RobotoSemiBold14Client
                    else
                        R.style.RobotoSemiBold14Professional
                )

                built.setClickAction(R.string.contact_us_lower_case) { activity.showDialog(topic = SupportTopic.PhoneVerificationProblems) }
                built.build()

                // Resend starts the request first and then closes the sheet, and cancel only
                // closes it.
                btnResend.setSafeOnClickListener { resendAction(); dialog.dismiss() }
                btnCancel.setSafeOnClickListener { dialog.dismiss() }
                dialog.setCancelable(true)
                dialog.setContentView(layout)
                // The bottom sheet frame is looked up only after setContentView, which places the
                // layout inside the dialog, and the non-null assertion throws if the frame is
                // absent.
                val bottomSheet = dialog.findViewById<FrameLayout?>(R.id.design_bottom_sheet)!!

                Helpers.showBottomSheet(bottomSheet, "from(...)", 3, dialog)
            }
        }
    }
}
