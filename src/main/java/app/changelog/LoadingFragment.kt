/*
 * Shows a full-screen loading overlay that plays a looping Lottie animation. Its look depends on
 * the style field and on whether the stored user is a client. onCreateView inflates the layout,
 * checks the two required children and builds the binding. onViewCreated then picks the animation,
 * background drawable and container colour for the chosen style, and onDestroyView drops the
 * binding. style must be set before the view is created, because it is only read in onViewCreated.
 */
package app.changelog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.FragmentLoadingBinding as TextStyler
import app.dimens.UiUtils
import app.model.AppPreferences
import app.ui.dialogs.BaseFullscreenDialog
import com.airbnb.lottie.LottieAnimationView
import es.zalvivo.webel.R
import compat.ColorUtils
import views.ViewLookup

class LoadingFragment : BaseFullscreenDialog() {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why later code reaches the
     * views through binding?.let.
     */
    var binding : TextStyler? = null

    /**
     * Read once in onViewCreated, so changing it after the view exists does not alter the running
     * animation.
     */
    var style : FillMode = FillMode.NORMAL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_loading, container, false)
        val layout = view as ConstraintLayout

        // missingId is updated before each lookup, so the exception below names the first child
        // that was absent.
        var missingId = R.id.ivBackground
        val ivBackground = ViewLookup.findChildViewById(view, R.id.ivBackground) as ImageView?
        if (ivBackground != null) {
            missingId = R.id.lavLoading
            val lavLoading = ViewLookup.findChildViewById(view, R.id.lavLoading) as LottieAnimationView?
            if (lavLoading != null) {
                binding = TextStyler(layout, layout, ivBackground, lavLoading, 15)

                return binding?.root() ?: View(requireContext())
            }
        }

        // Reached only when ivBackground or lavLoading is missing from the inflated layout. The
        // message carries the resource name of the recorded ID.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->

            context?.let {
                when(style)
                {
                    // Client users get the client animation and drawable, and everyone else gets
                    // the professional ones. Both sit over a container tinted white at 25 %
                    // opacity.
                    FillMode.NORMAL -> {

                        if(AppPreferences.isClientUser(it))
                        {
                            (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                            (binding.ivBackground as ImageView).background = ColorUtils.getDrawable(it, R.drawable.ic_loading_client)
                        }
                        else
                        {
                            (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)
                            (binding.ivBackground as ImageView).background = ColorUtils.getDrawable(it, R.drawable.ic_loading_professional)
                        }

                        (binding.layoutContainer as ConstraintLayout).setBackgroundColor(ColorUtils.getColor(it, R.color.white_opacity_25))
                    }
                    FillMode.NORMAL_FILL -> {

                        // Unlike NORMAL, a user with no stored ID also gets the client animation.
                        // No background drawable is set here, and the container is solid white.
                        if(AppPreferences.isClientUser(it) || !AppPreferences.hasUserId(it))
                            (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_client)
                        else
                            (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_professional)

                        (binding.layoutContainer as ConstraintLayout).setBackgroundColor(ColorUtils.getColor(it, R.color.white))
                    }
                    FillMode.WHITE -> {

                        (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_white)
                    }
                    FillMode.GREEN_GRADIENT -> {

                        (binding.lavLoading as LottieAnimationView).setAnimation(R.raw.normal_loading_white)
                        (binding.layoutContainer as ConstraintLayout).setBackgroundColor(ColorUtils.getColor(it, R.color.client_100))
                    }
                    // Only hides the animation view. The shared lines below still set it to loop
                    // and start it.
                    FillMode.EMPTY -> {

                        UiUtils.hideView(binding.lavLoading as LottieAnimationView)
                    }
                }
                (binding.lavLoading as LottieAnimationView).repeatCount = -1
                (binding.lavLoading as LottieAnimationView).playAnimation()
            }
        }
    }
}
