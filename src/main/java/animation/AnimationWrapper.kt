package animation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.LeadAnimationBinding
import app.dimens.UiUtils
import app.ui.helpers.AnimatorCallbacks
import es.zalvivo.webel.R

/**
 * A full-screen dialog that plays one Lottie animation (layout_animation) above a title and a
 * subtitle. [type] 0 is the only kind the callers open.
 */
class AnimationWrapper(context: Context, val type: Int) : Dialog(context) {

    val binding: LeadAnimationBinding = run {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_animation, null, false) as ConstraintLayout
        LeadAnimationBinding(root, root, root.findViewById(R.id.lavLoading), root.findViewById(R.id.txtSubtitle), root.findViewById(R.id.txtTitle))
    }

    private var isSetUp = false

    private val handler = Handler(Looper.getMainLooper())

    fun setAnimation(rawRes: Int) = binding.animation.setAnimation(rawRes)

    fun setText(text: CharSequence) {
        binding.txtTitle.text = text
    }

    fun setMessage(text: CharSequence) {
        binding.txtSubtitle.text = text
    }

    fun collapse(view: View) = UiUtils.collapse(view)

    /** Puts the layout in a full-screen window that can't be dismissed by the user. */
    fun setUp() {
        if (isSetUp) return
        isSetUp = true
        setContentView(binding.root)
        setCancelable(false)
        window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Shows the dialog. With [onModalListener] the animation plays once and then calls it;
     * [onDismiss] runs when the dialog goes away.
     */
    fun show(onModalListener: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        setUp()
        onDismiss?.let { action -> setOnDismissListener { action() } }
        super.show()
        onModalListener?.let { play(onFinish = it) }
    }

    /**
     * Plays the animation [repeatCount] more times (-1 loops). With [durationMs] above zero,
     * [onFinish] runs after that time; otherwise when the animation ends or is cancelled.
     */
    fun play(repeatCount: Int = 0, durationMs: Long = 0L, onFinish: () -> Unit) {
        binding.animation.repeatCount = repeatCount
        if (durationMs > 0L) {
            handler.postDelayed({ onFinish() }, durationMs)
        } else {
            binding.animation.addAnimatorListener(AnimatorCallbacks(this, onFinish, 1))
        }
        binding.animation.playAnimation()
    }

    /** Stops the animation and closes the dialog. */
    fun end() {
        handler.removeCallbacksAndMessages(null)
        binding.animation.removeAllAnimatorListeners()
        binding.animation.cancelAnimation()
        if (isShowing) dismiss()
    }
}
