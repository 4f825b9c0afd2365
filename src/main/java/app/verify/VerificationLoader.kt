/*
 * Fills the verification screen from the user's mangopay verification state, branching three ways.
 * A Blocked state shows a dialog whose link, button and show callback all open chat; InProcess or
 * Verified show the KYC processing dialog; any other state unveils the form, styles its texts and
 * wires its listeners. Every name input and radio change calls activity.updateButtonState, photo
 * taps go to VerifyActivity's obverse and reverse handlers, and the submit bar runs
 * VerifyActionLambda. The pending update check runs first on the caller's context, and all view
 * work then runs on the main thread.
 */
package app.verify

import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import app.data.TextStyler
import app.dimens.setDefaultTouchListener
import app.dimens.dpToPx
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.AppPreferences
import app.util.StringManagerProvider
import com.google.firebase.messaging.AlertDialogBuilder
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.auth.verification.verify.VerifyActivity
import es.zalvivo.webel.models.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadVerification(activity: VerifyActivity) {
    // Runs before the switch to Dispatchers.Main, so it stays on whatever context the caller uses;
    // the state is read only after it returns.
    VerifyActivity.checkPendingVerificationUpdate(activity)
    withContext(Dispatchers.Main) {
        // Read from the shared UserSingleton, so whatever value is stored there at this moment
        // decides which branch is shown.
        val mangopay = UserSingleton.user.verification.mangopay
        when (mangopay) {
            // Every way out of this dialog leads to the same chat: the bold link in the message,
            // the negative button and the block passed to show.
            User.VerifiedState.Blocked -> {
                AlertDialogBuilder(activity).apply {
                    setTitle(R.string.verification_blocked_dialog_title)
                    setMessage(
                        TextStyler(
                            activity,
                            R.string.verification_blocked_dialog_text
                        ).apply {
                            applyStyle(
                                R.string.verification_blocked_dialog_text_bold,
                                R.style.RobotoBold14Professional
                            )
                            setClickAction(R.string.verification_blocked_dialog_text_bold) {
                                openChat(activity, isPower = false, removeSnack = true)
                            }
                        }.build()
                    )
                    setNegativeButton(
                        R.string.understood,
                        onClick = {
                            openChat(
                                activity,
                                isPower = false,
                                removeSnack = true
                            )
                        })
                    show {
                        openChat(
                            activity,
                            isPower = false,
                            removeSnack = true
                        )
                    }
                }
            }
            // Both states share the processing dialog and skip all of the form setup below.
            User.VerifiedState.InProcess, User.VerifiedState.Verified -> {
                activity.showKycProcessingDialog()
            }
            else -> {
                activity.binding.apply {
                    // The veil is removed only on this branch; the two dialog branches do not
                    // touch it.
                    veilLayout.unVeil()
                    backButton.setOnSafeBackClickListener {
                        activity.onBackPressed()
                    }
                    // LinkMovementMethod is what lets clickable spans in a TextView handle taps,
                    // so it is set before the styled contact text is attached.
                    txtContactUs.movementMethod = LinkMovementMethod()
                    val textStyler = TextStyler(
                        activity,
                        txtContactUs,
                        R.string.not_have_any_document_send_email
                    ).apply {
                        applyStyle(
                            R.string.not_have_any_document_send_email_bold,
                            when {
                                // Client users get the client semibold style for the bold part,
                                // everyone else the professional one.
                                AppPreferences.isClientUser(activity) -> R.style.RobotoSemiBold14Client
                                else -> R.style.RobotoSemiBold14Professional
                            }
                        )
                        setUnderline(R.string.not_have_any_document_send_email_bold)
                        setClickAction(R.string.not_have_any_document_send_email_bold) {
                            openChat(activity, isPower = false, removeSnack = true)
                        }
                    }.build()
                    // A non-null rejected record shows the rejection box with its status line,
                    // reason and cause; a null record hides the box.
                    val verification = UserSingleton.user.verification
                    val rejected = verification.rejected
                    if (rejected != null) {
                        clReject.showView()
                        TextStyler(
                            activity,
                            txtStatus,
                            R.string.status_colon_rejected
                        ).apply {
                            applyStyle(
                                R.string.status_colon_rejected_bold,
                                R.style.RobotoBold18Negative
                            )
                        }.build()
                        // reason fills the template's reason slot and is also styled bold negative
                        // below, while causeText only fills the motive slot.
                        val reason = rejected.reasonText
                        val motive = rejected.causeText
                        // The rejection box is hidden again when no styled text could be built
                        TextStyler(
                            activity,
                            txtReason,
                            StringManagerProvider.formatter.formatTemplate(
                                StringManagerProvider.formatter.getText(R.string.status_rejected_text),
                                StringManager.StringManagerVariables(
                                    reason = reason,
                                    motive = motive
                                )
                            )
                        ).apply {
                            applyStyle(
                                R.string.status_rejected_text_bold_1,
                                R.style.RobotoSemiBold14Text
                            )
                            applyStyle(
                                R.string.status_rejected_text_bold_2,
                                R.style.RobotoSemiBold14Text
                            )
                            // Styles the reason by its literal text rather than by a string
                            // resource, since it is runtime data.
                            applyStyleText(
                                R.style.RobotoBold14Negative,
                                text = reason
                            )
                        }.build() ?: clReject.hideView()
                    } else {
                        clReject.hideView()
                    }
                    // Unlike the stylers above, this one gets no target view, so its built text is
                    // handed to setText directly.
                    txtPhotosOfDocument.setText(TextStyler(activity, R.string.photos_of_document_callout).apply {
                        applyStyle(
                            R.string.photos_of_document_callout_bold_1,
                            R.style.RobotoBold14Text
                        )
                        applyStyle(
                            R.string.photos_of_document_callout_bold_2,
                            R.style.RobotoBold14Text
                        )
                    }.build())
                    TextStyler(
                        activity,
                        txtObverseExample,
                        R.string.add_see_example
                    ).apply {
                        // The whole add_see_example string is underlined, so the entire label
                        // reads as a link.
                        setUnderline(R.string.add_see_example)
                    }.build()
                    TextStyler(
                        activity,
                        txtReverseExample,
                        R.string.add_see_example
                    ).apply {
                        setUnderline(R.string.add_see_example)
                    }.build()
                    // Gives the radio buttons 16 dp of padding, converted to pixels for the
                    // current screen density.
                    radioOne.setRadioButtonPadding(16.dpToPx())
                    radioTwo.setRadioButtonPadding(16.dpToPx())
                    radioGroupReverse.setRadioButtonPadding(16.dpToPx())
                    // Each radio group change re-checks the submit button; the reverse group gets
                    // the same listener further down.
                    radioGroupObverse.setOnCheckedChangeListener { _, _ ->
                        activity.updateButtonState()
                    }
                    // Both name fields re-check the whole form, as the submit button depends on all
                    // of it.
                    nameInput.editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                        override fun afterTextChanged(s: Editable?) {
                            activity.updateButtonState()
                        }
                    })
                    surnameInput.editText.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                        override fun afterTextChanged(s: Editable?) {
                            activity.updateButtonState()
                        }
                    })
                    // The add icon and the image preview both call the obverse handler, so tapping
                    // either starts the same flow.
                    ivAddObverse.setOnSafeClickListener {
                        VerifyActivity.onObverseClicked(activity)
                    }
                    obverseImage.setOnSafeClickListener {
                        VerifyActivity.onObverseClicked(activity)
                    }
                    // Same pairing for the reverse side.
                    ivAddReverse.setOnSafeClickListener {
                        VerifyActivity.onReverseClicked(activity)
                    }
                    reverseImage.setOnSafeClickListener {
                        VerifyActivity.onReverseClicked(activity)
                    }
                    // Builds a fresh VerifyActionLambda with index 2 and invokes it at once on
                    // each tap.
                    submitBar.setOnSafeButtonClickListener {
                        VerifyActionLambda(activity, 2)()
                    }
                    radioGroupReverse.setOnCheckedChangeListener { _, _ ->
                        activity.updateButtonState()
                    }
                    txtObverseExample.setDefaultTouchListener()
                    txtObverseExample.setOnSafeClickListener {
                        // The obverse and reverse example links build the same lambda type,
                        // differing only in the index passed, 0 here and 1 below.
                        VerifyClickLambda(activity, 0).onClick(it)
                    }
                    txtReverseExample.setDefaultTouchListener()
                    txtReverseExample.setOnSafeClickListener {
                        VerifyClickLambda(activity, 1).onClick(it)
                    }
                    // The listener sits on the view tree observer, so it fires on each scroll
                    // change anywhere in that tree, not only in scrollView.
                    scrollView.viewTreeObserver.addOnScrollChangedListener {
                        activity.model.onScrollChanged()
                    }
                }
            }
        }
    }
}
