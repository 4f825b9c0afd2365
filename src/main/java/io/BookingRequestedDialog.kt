/*
 * Full-screen dialog that confirms a request, tints the status bar while open and shows the user's
 * phone state with a shortcut to phone verification. onInitViews registers the result launcher,
 * onCreateView keeps the binding, and onViewCreated wires clicks, picks the text and fills the
 * phone row. Returning from verification re-runs updatePhoneStatus, and onDestroyView drops the
 * binding so later callbacks return early.
 */
package io

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import app.ui.dialogs.BaseFullscreenDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.ModalBookingRequestedBinding
import app.model.ActivityNavigator
import app.model.areNotificationsEnabled
import app.dimens.UiUtils
import app.dimens.setOnSafeClickListener
import app.dialogs2.ClickAction

class BookingRequestedDialog(
    private val professionalName: String?,
    private val serviceName: String?
) : BaseFullscreenDialog() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Puts the white status bar back before the dialog closes; if context or window is already
     * gone it returns without calling super.dismiss().
     */
    override fun dismiss() {
        val context = context ?: return
        val window = dialog?.window ?: return
        UiUtils.applyTransparentStatusBar(context, window, R.color.white)
        super.dismiss()
    }

    /**
     * Each call tells the listener "closeDialog" with a null value, then always allows the
     * dismissal.
     */
    override fun canDismiss(): Boolean {
        return true.also {
            listener?.onResult(null, "closeDialog")
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; every method that touches views reads it
     * first and stops when it is null.
     */
    private var binding: ModalBookingRequestedBinding? = null
    private var resultLauncher: ActivityResultLauncher<Intent>? = null

    override fun onInitViews() {
        // The callback ignores the returned result and rereads the phone number from the user
        // singleton.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { updatePhoneStatus() }
    }

    /**
     * A blank number, e.g. "" or "  ", plays the phone animation and shows the add label in bold.
     * Otherwise the formatted number is shown on a background tinted success_20.
     */
    private fun updatePhoneStatus() {
        val binding = binding ?: return
        val context = context ?: return
        val isPhoneEmpty = UserSingleton.user.client.cellPhone.number.isBlank()
        if (isPhoneEmpty) {
            binding.lavPhone.playAnimation()
            binding.txtPhone.text = StringManager.instance.getText(R.string.plus_add)
            binding.txtPhone.setTextAppearance(R.style.RobotoBold14Client)
        } else {
            binding.txtPhone.text = StringManager.instance.getText(R.string.plus_add)
            binding.txtPhone.setTextAppearance(R.style.RobotoRegular14Text)
            binding.txtPhone.text = UserSingleton.user.client.cellPhone.getFormatPhone(context)
            binding.clVerifiedPhone.background =
                ContextCompat.getDrawable(context, R.drawable.shape_edit_text_default)
            binding.clVerifiedPhone.backgroundTintList = ContextCompat
                .getColorStateList(context, R.color.success_20)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ModalBookingRequestedBinding.inflate(inflater, container, false).also {
        binding = it
    }.root ?: View(requireContext())

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = context ?: return
        val window = dialog?.window ?: return
        // Uses the modal's status bar colour while the dialog is visible; dismiss() restores
        // white.
        UiUtils.applyTransparentStatusBar(context, window, R.color.modal_booking_requested_status_bar)
        val binding = binding ?: return
        val ctx = this.context ?: return
        binding.wbtnClose.setOnSafeClickListener { dismiss() }
        // Notifies the listener, then dismisses (ClickAction's kind 5).
        binding.wlbUnderstood.setOnSafeButtonClickListener(ClickAction(this, 5))
        // Starts phone verification through resultLauncher, so coming back refreshes the phone
        // row.
        binding.clVerifiedPhone.setOnSafeClickListener {
            ActivityNavigator(
                context = ctx,
                launcher = resultLauncher
            ).phoneVerificationIntent()
        }
        val formatter = StringManager.instance

        // With a service name, the button reads "show service" and the budget template is filled
        // with serviceName. Otherwise the hours-confirm template uses professionalName, or the
        // generic "the professional" text when that is null.
        binding.txtBookingRequest.text = if (serviceName != null) {
            binding.wlbUnderstood.setButtonText(StringManager.instance.getText(R.string.show_service))
            formatter.formatTemplate(
                formatter.getText(R.string.successfully_completed_budget_request),
                StringManagerVariables(professional = serviceName)
            )
        } else {
            formatter.formatTemplate(
                formatter.getText(R.string.has_up_hours_confirm_request),
                StringManagerVariables(
                    listingName = professionalName
                        ?: StringManager.instance.getText(R.string.the_professional)
                )
            )
        }
        binding.lavPhone.setAnimation(R.raw.verified_contact_phone)
        // Writes needShowNotificationModal = true to the private "userPreferences" file only when
        // notifications are enabled; apply() saves asynchronously.
        if (ctx.areNotificationsEnabled()) {
            ctx.getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("needShowNotificationModal", true)
                .apply()
        }
        // Runs after the animation resource is set, so a blank number plays
        // verified_contact_phone.
        updatePhoneStatus()
    }
}
