/*
 * View holder for a chat message row. It takes six views out of a view binding once, at
 * construction, and keeps them as typed fields so code that binds data does not need to cast
 * again. The adapter is kept as a public property.
 */
package chat

import app.dispatch.SevenViewBinding
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import es.zalvivo.webel.components.WebelDownloadableImage

class MessageViewHolder(
    val adapter: MessageAdapter,
    binding: SevenViewBinding
) : BaseViewHolder(binding.getRoot()) {
    val image: WebelDownloadableImage
    val timeText: TextView
    val tickImage: ImageView
    val loadingAnimation: LottieAnimationView
    val cardView: MaterialCardView
    val itemLayout: ConstraintLayout

    /**
     * Each cast throws ClassCastException if the binding member holds a different view type. A
     * mismatched layout therefore fails when the holder is created rather than at first use.
     */
    init {
        image = binding.i as WebelDownloadableImage
        timeText = binding.h as TextView
        tickImage = binding.e as ImageView
        loadingAnimation = binding.f as LottieAnimationView
        cardView = binding.g as MaterialCardView
        itemLayout = binding.c as ConstraintLayout
    }
}
