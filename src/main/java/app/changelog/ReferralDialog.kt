/*
 * Shows a bottom-sheet dialog over a BringFriendsEarnMoneyActivity with the user's referral code
 * and a looping animation. When binding is set, onCreate gives the close button a
 * QrCodeResultHandler click handler, fills or hides the code text, and picks the animation and
 * background by user type. cancel clears the binding before the sheet is cancelled.
 */
package app.changelog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.data.DialogShareQrBinding
import app.dimens.UiUtils
import app.model.AppPreferences
import app.util.StringManagerProvider
import bringfriendsearnmoney.QrCodeResultHandler
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.domain.payments.promotions.bringFriendsEarnMoney.BringFriendsEarnMoneyActivity
import helpers.PreferencesHelper
import compat.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog

/**
 * Clase para mostrar el dialogo con el código para referir a un amigo.
 * @property activityContext Actividad desde donde se muestra el dialogo.
 * @property binding Objeto de binding.
 */
class ReferralDialog(activity: BringFriendsEarnMoneyActivity) : BaseModalDialog(activity) {

    var binding: DialogShareQrBinding? = null
    /**
     * The activity is kept as a Context for the preference, colour and drawable lookups in
     * onCreate.
     */
    val activityContext : Context = activity

    override fun cancel() {
        // Cleared before super.cancel, so the dialog no longer holds its views once it is
        // cancelled.
        binding = null
        super.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding?.let { binding ->

            UiUtils.setOnSafeClickListener(binding.ivClose as WebelCloseButton, QrCodeResultHandler(this,1))

            // The safe call on referral means a user without one yields null, and then the code
            // text is hidden instead of formatted.
            val code = UserSingleton.user.client.referral?.code

            if (code != null) {

                // Fills txtCode from the code resource, with the referral code supplied as the
                // StringManager variable.
                PreferencesHelper.setFormattedText(
                    StringManagerProvider.getInstance(),
                    R.string.code,
                    StringManagerVariables(code = code),
                    binding.txtCode as TextView
                )

            } else { UiUtils.hideView(binding.txtCode as TextView) }

            // Makes the same client or professional choice as the NORMAL style in LoadingFragment.
            // The container is shown only after the animation has been started.
            activityContext.let {

                /* Change lottie by logged user type client or professional */
                if(AppPreferences.isClientUser(it)) {

                    (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                    (binding.ivBackground as ImageView).background = ColorUtils.getDrawable(it, R.drawable.ic_loading_client)

                } else  {

                    (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                    (binding.ivBackground as ImageView).background = ColorUtils.getDrawable(it, R.drawable.ic_loading_professional)
                }

                (binding.layoutContainer as ConstraintLayout).setBackgroundColor(ColorUtils.getColor(it, R.color.white_opacity_25))

                (binding.lavLoading as LottieAnimationView).repeatCount = -1
                (binding.lavLoading as LottieAnimationView).playAnimation()

                UiUtils.showView(binding.layoutContainer as ConstraintLayout)
            }
        }
    }
}
