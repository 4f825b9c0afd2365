/*
 * Shows the outcome of a payment authorization check. On creation it registers a local broadcast
 * receiver for authorization status changes and copies the app-wide authorization info into its
 * model. If a status has already arrived, it shows the accepted or rejected animation and texts;
 * otherwise it loops a connecting animation and hides the back button. Once a result is shown, the
 * back button clears the app-wide info and returns the model's info to the caller. The receiver is
 * unregistered in onDestroy.
 */
package es.zalvivo.webel.domain.service.booking.cart.checkPaymentAuthorization

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.airbnb.lottie.LottieDrawable

import app.bindings.CheckPaymentBinding
import app.broadcast.receivers.DispatchingReceiver
import app.model.ResponseState
import app.dimens.UiUtils
import app.util.StringManagerProvider

import checkpayment.CheckPaymentDataModel

import es.zalvivo.webel.R
import es.zalvivo.webel.WebelApp
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

class CheckPaymentAuthorizationActivity: BaseActivity<CheckPaymentDataModel>() {

    companion object {
        /**
         * Activity.RESULT_CANCELED is 0, so setFrame(DEFAULT_VALUE) moves the animation to its
         * first frame.
         */
        const val DEFAULT_VALUE = Activity.RESULT_CANCELED

        /**
         * Clears the application-wide info, which onCreate would otherwise read again on a later
         * launch. Then returns the model's info under the "paymentAuthorized" extra with
         * RESULT_OK.
         */
        fun CheckPaymentAuthorizationActivity.finishAccepted() {
            (application as WebelApp).paymentAuthorizedInfo.clear()
            val returnIntent = Intent()
            returnIntent.putExtra("paymentAuthorized", model.paymentAuthorizedInfo)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
        }

        /**
         * Uses the same extra key as finishAccepted, so the caller tells the two outcomes apart
         * only by the result code, RESULT_CANCELED here.
         */
        fun CheckPaymentAuthorizationActivity.finishRejected() {
            (application as WebelApp).paymentAuthorizedInfo.clear()
            val returnIntent = Intent()
            returnIntent.putExtra("paymentAuthorized", model.paymentAuthorizedInfo)
            setResult(Activity.RESULT_CANCELED, returnIntent)
            finish()
        }
    }

    /**
     * Holds both the broadcast receiver and the authorization info. It is swapped out wholesale by
     * restoreBaseModel, so onDestroy unregisters whichever receiver the current model holds.
     */
    var model: CheckPaymentDataModel = CheckPaymentDataModel()

    lateinit var binding: CheckPaymentBinding

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    /**
     * Assumes the saved base model is a CheckPaymentDataModel; any other type throws
     * ClassCastException here.
     */
    override fun restoreBaseModel(baseModel: BaseDataModel) {
        model = baseModel as CheckPaymentDataModel
    }

    override fun exitActivity() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val layout = layoutInflater.inflate(R.layout.activity_check_payment_authorization, null, false)
        binding = CheckPaymentBinding.bind(layout)
        setContentView(layout)

        //Intent Filter to receive the authorization status
        model.broadcastReceiver = DispatchingReceiver(
            this,
            17
        )
        // Registered before the current status is read, so a change broadcast after this point is
        // not missed between the read and the registration.
        val intentFilter = IntentFilter().apply {
            addAction("BROADCAST_MANAGER_PAYMENT_AUTHORIZE_STATUS_CHANGED")
        }
        // Every registration here is paired with the unregisterReceiver call in onDestroy, which
        // removes this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            model.broadcastReceiver,
            intentFilter
        )

        model.paymentAuthorizedInfo.hydratePaymentAuthorizedInfo(
            (application as WebelApp).paymentAuthorizedInfo
        )
        // Acceptance needs both conditions. For example, status ACCEPTED with paymentAuthorized
        // null, or with success false, still takes the rejected animation and texts.
        if (model.paymentAuthorizedInfo.paymentAuthorizeStatus.isPaymentAuthorizationReceived()) {
            // First set the file to load
            val isPaymentAccepted = (model.paymentAuthorizedInfo.paymentAuthorizeStatus == ResponseState.ACCEPTED &&
                model.paymentAuthorizedInfo.paymentAuthorized?.success == true)
            val lottieAnimationResource = when {
                isPaymentAccepted -> {
                    R.raw.check_payment_accepted
                }
                else -> R.raw.check_payment_rejected
            }
            // The animation file and first frame are set up here; playback starts in
            // setupAcceptedButtons or setupRejectedButtons.
            binding.lottieAnimationView.clearAnimation()
            binding.lottieAnimationView.setAnimation(lottieAnimationResource)
            binding.lottieAnimationView.setFrame(DEFAULT_VALUE)

            if (isPaymentAccepted) {
                showAcceptedTexts()
                setupAcceptedButtons()
            } else {
                showRejectedTexts()
                setupRejectedButtons()
            }
        } else {
            // Pending branch: no click listener is set on wbtBack and it is made invisible, so the
            // back button offers no exit from this state.
            binding.lottieAnimationView.clearAnimation()

            UiUtils.makeInvisible(binding.wbtBack)
            binding.txtTitle.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_connecting_title)
            binding.txtText.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_connecting_text)

            binding.lottieAnimationView.setAnimation(R.raw.check_payment_connecting)
            // Loops the connecting animation with no end, unlike the result animations, which
            // first play once.
            binding.lottieAnimationView.repeatCount = ValueAnimator.INFINITE

            binding.lottieAnimationView.playAnimation()
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy(), while the model still holds this receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(model.broadcastReceiver)
        super.onDestroy()
    }

    fun showAcceptedTexts() {
        binding.txtTitle.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_accepted_title)
        binding.txtText.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_accepted_text)
    }

    /**
     * Plays the result animation once with repeatCount 0. When it ends, the listener switches to
     * infinite repeat and restarts it, so a full pass is followed by a loop. Removing existing
     * listeners first keeps repeated calls from stacking restart handlers.
     */
    fun setupAcceptedButtons() {
        binding.wbtBack.setSafeOnClickListener {
            binding.lottieAnimationView.cancelAnimation()
            finishAccepted()
        }

        binding.lottieAnimationView.repeatCount = 0
        binding.lottieAnimationView.playAnimation()
        binding.lottieAnimationView.removeAllAnimatorListeners()
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                binding.lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                binding.lottieAnimationView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    fun showRejectedTexts() {
        binding.txtTitle.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_rejected_title)
        binding.txtText.text = StringManagerProvider.getInstance().getText(R.string.check_payment_authorization_rejected_text)
    }

    /**
     * Same playback scheme as setupAcceptedButtons; only the back action differs, finishing
     * through finishRejected.
     */
    fun setupRejectedButtons() {
        binding.wbtBack.setSafeOnClickListener {
            binding.lottieAnimationView.cancelAnimation()
            finishRejected()
        }

        binding.lottieAnimationView.repeatCount = 0
        binding.lottieAnimationView.playAnimation()
        binding.lottieAnimationView.removeAllAnimatorListeners()
        binding.lottieAnimationView.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                binding.lottieAnimationView.repeatCount = LottieDrawable.INFINITE
                binding.lottieAnimationView.playAnimation()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }
}
