/*
 * Caches the views of one message row from its binding and keeps the owning adapter alongside
 * them.
 */
package chat

import android.widget.ImageView
import android.widget.TextView
import app.bindings.MyMessageBinding
import com.airbnb.lottie.LottieAnimationView

class MyMessageViewHolder(val adapter: MessageAdapter, binding: MyMessageBinding):
    BaseViewHolder(binding.root) {
    val messageText : TextView = binding.txtMyMessage
    val timeText: TextView = binding.txtMyMessageTime
    val tickIcon: ImageView = binding.ivTick
    val loadingView: LottieAnimationView = binding.lavLoading
    /**
     * itemLayout's type is inferred from the binding field.
     */
    val itemLayout = binding.clItem
}
