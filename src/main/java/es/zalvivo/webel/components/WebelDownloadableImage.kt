/*
 * Shows a looping Lottie loading animation over a preview image, then loads a full image with
 * Glide into a second ImageView. That load starts when the download icon is tapped or when
 * showCompleteImage is called. The tap handler loads whatever showLoading last stored in
 * description, so showLoading must run first for a tap to load anything useful. Glide hides the
 * animation once the image is ready; on failure the animation keeps playing.
 */
package es.zalvivo.webel.components

import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.dimens.UiUtils
import app.model.AppPreferences
import app.model.ImageUtils
import es.zalvivo.webel.R.styleable as StyleableAttrs
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import es.zalvivo.webel.R
import es.zalvivo.webel.databinding.ComponentDownloadableImageBinding

class WebelDownloadableImage(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    val binding: ComponentDownloadableImageBinding
    /**
     * Holds the URL that a tap on the download icon loads; empty until showLoading sets it.
     */
    var description = ""

    init {
        val view = LayoutInflater.from(context).inflate(es.zalvivo.webel.R.layout.component_downloadable_image, this, false)
        addView(view)
        binding = ComponentDownloadableImageBinding.bind(view)
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.WebelDownloadableImage, 0, 0)
        UiUtils.setDefaultTouchListener(binding.ivDownload)
        // Reads description at click time, so the most recent showLoading call decides what is
        // loaded.
        UiUtils.setOnSafeClickListener(binding.ivDownload) {
            setCompleteImage(description)
        }
        a.recycle()
    }

    /**
     * Loads the URL with centre crop into the complete-image view, using the view's context as the
     * Glide scope.
     */
    private fun setCompleteImage(imageUrl: String) {
        with(context) {
            Glide
                .with(this)
                .asDrawable()
                .load(imageUrl)
                .centerCrop()
                .listener(object : RequestListener<Drawable> {

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.lavLoadingImage.visibility = View.GONE
                        // Returning false lets Glide go on and set the drawable on the target
                        // after the animation is hidden.
                        return false
                    }

                    // Returning false keeps Glide's default failure handling; the loading
                    // animation is not hidden here.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean = false
                })
                .into(binding.ivCompleteImage)
        }
    }

    fun showCompleteImage(imageUrl: String) {
        // Clears the download icon's background and shows the loader before the load starts, so
        // the loader is visible while Glide works.
        binding.ivDownload.background = null
        UiUtils.showView(binding.lavLoadingImage)
        setCompleteImage(imageUrl)
    }

    fun showLoading(imageUrl: String, description: String) {
        this.description = description
        with(binding.lavLoadingImage) {
            // Picks the animation from the URL and role: a blank URL gives the client animation
            // for clients and the professional one otherwise, and a non-blank URL gives the white
            // one.
            val id = when {
                imageUrl.isBlank() && AppPreferences.isClientUser(context) -> {
                    R.raw.normal_loading_client
                }
                imageUrl.isBlank() -> {
                    if (AppPreferences.isClientUser(context)) {
                        R.raw.normal_loading_white
                    } else {
                        R.raw.normal_loading_professional
                    }
                }
                else -> R.raw.normal_loading_white
            }
            setAnimation(id)
            // Loops forever, so only onResourceReady stops it from showing.
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        // The same square drawable serves as both placeholder and error image for the preview.
        binding.ivLoadImage.loadImageWithSize(R.drawable.ic_loading_image_square, imageUrl, R.drawable.ic_loading_image_square)
    }
}
