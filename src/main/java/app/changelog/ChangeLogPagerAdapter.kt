/*
 * Supplies ViewPager pages that each show one changelog entry: a title, a scrollable body, a
 * looping loading animation, and one of three media choices (a remote image, a remote Lottie
 * animation or a bundled default animation). instantiateItem inflates the page layout and confirms
 * every required child view exists. It then wraps those views in a binding stored in the shared
 * binding field, fills it from the item at that position and adds the page to the container. The
 * page's root view is itself the key object, so isViewFromObject compares by equality and
 * destroyItem removes it directly. Because binding is overwritten on each instantiation,
 * showDefaultChangeLog and notifyDataSetChanged act on the most recently instantiated page unless
 * another binding is passed in.
 */
package app.changelog

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.PagerAdapter
import app.ui2.AnimationListener
import app.ui2.ImageLoadListener
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import app.model.AppPreferences
import app.model.MediaType
import app.bindings.ItemWebelNewsBinding as CancelServiceBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.WebelChangeLog
import java.util.ArrayList
import strings.StringUtils
import app.dimens.UiUtils
import views.ViewFinder

class ChangeLogPagerAdapter(
    private val context: Context?,
    private val items: ArrayList<WebelChangeLog>
) : PagerAdapter() {
    /**
     * Set on every instantiateItem call. Reading it before the first page is instantiated throws,
     * so notifyDataSetChanged and the no-argument showDefaultChangeLog need at least one page
     * created first.
     */
    lateinit var binding: CancelServiceBinding

    // Fallback animation for entries without a usable image or Lottie resource
    fun showDefaultChangeLog(binding: CancelServiceBinding = this.binding) {
        UiUtils.showView(binding.lavImage)
        UiUtils.hideView(binding.ivImage)
        binding.lavImage.setAnimation(R.raw.default_webel_change_log)
        binding.lavImage.playAnimation()
    }

    override fun destroyItem(container: ViewGroup, position: Int, thing: Any) {
        // The object is the root view returned by instantiateItem, so the cast holds for any
        // object this adapter created.
        container.removeView(thing as View)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_webel_news, container, false)
        val layout = view as ConstraintLayout
        // missingId is advanced before each lookup, so when a lookup returns null it names the
        // view that failed. For example, if ivImage is absent, the chain stops with missingId
        // equal to R.id.ivImage and the exception below reports that resource.
        var missingId = R.id.clLoading
        val clLoading = ViewFinder.findChildViewById(view, R.id.clLoading) as ConstraintLayout?
        if (clLoading != null) {
            missingId = R.id.guideline163
            val guideline163 = ViewFinder.findChildViewById(view, R.id.guideline163) as Guideline?
            if (guideline163 != null) {
                missingId = R.id.guideline164
                val guideline164 = ViewFinder.findChildViewById(view, R.id.guideline164) as Guideline?
                if (guideline164 != null) {
                    missingId = R.id.ivBackground
                    val ivBackground = ViewFinder.findChildViewById(view, R.id.ivBackground) as ImageView?
                    if (ivBackground != null) {
                        missingId = R.id.ivImage
                        val ivImage = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
                        if (ivImage != null) {
                            missingId = R.id.lavImage
                            val lavImage = ViewFinder.findChildViewById(view, R.id.lavImage) as LottieAnimationView?
                            if (lavImage != null) {
                                missingId = R.id.lavLoading
                                val lavLoading = ViewFinder.findChildViewById(view, R.id.lavLoading) as LottieAnimationView?
                                if (lavLoading != null) {
                                    missingId = R.id.txtSubtitle
                                    val txtSubtitle = ViewFinder.findChildViewById(view, R.id.txtSubtitle) as TextView?
                                    if (txtSubtitle != null) {
                                        missingId = R.id.txtTitle
                                        val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                                        if (txtTitle != null) {
                                            binding = CancelServiceBinding(
                                                layout, layout, clLoading, guideline163, guideline164,
                                                ivBackground, ivImage, lavImage, lavLoading, txtSubtitle, txtTitle
                                            )
                                            // Lets the body text scroll inside its own bounds when
                                            // it is longer than the view.
                                            txtSubtitle.movementMethod = ScrollingMovementMethod()
                                            val item = items[position]
                                            binding.txtTitle.text = item.title
                                            binding.txtSubtitle.text = item.body

                                            // context must be non-null here. The loading animation
                                            // variant depends on whether the stored preferences
                                            // mark the user as a client.
                                            binding.lavLoading.setAnimation(
                                                if (AppPreferences.isClientUser(context!!))
                                                    R.raw.normal_loading_client
                                                else
                                                    R.raw.normal_loading_professional
                                            )
                                            // A repeat count of -1 makes the loading animation
                                            // loop until it is stopped.
                                            binding.lavLoading.setRepeatCount(-1)
                                            binding.lavLoading.playAnimation()

                                            binding.lavImage.setFailureListener(ChangeLogErrorCallback(this))
                                            binding.lavImage.addAnimatorListener(AnimationListener(this, 1))

                                            // An IMAGE with a non-blank URL goes to Glide, and a
                                            // LOTTIE with a non-blank URL streams the animation
                                            // from that URL. Anything else falls back to the
                                            // bundled default, including a LOTTIE entry with a
                                            // blank URL.
                                            if (item.resource.type == MediaType.IMAGE && !StringUtils.isBlank(item.resource.url)) {
                                                UiUtils.makeInvisible(binding.lavImage)
                                                UiUtils.showView(binding.ivImage)
                                                Glide.with(context!!).`as`(Drawable::class.java).load(item.resource.url)
                                                    .listener(ImageLoadListener(this, 1)).into(binding.ivImage)
                                            } else if (item.resource.type == MediaType.LOTTIE && !StringUtils.isBlank(item.resource.url)) {
                                                UiUtils.showView(binding.lavImage)
                                                UiUtils.hideView(binding.ivImage)
                                                binding.lavImage.setAnimationFromUrl(item.resource.url)
                                                binding.lavImage.playAnimation()
                                            } else {
                                                showDefaultChangeLog()
                                            }
                                            // Inserted at index 0 of the container; the same root
                                            // is returned as the page's key object.
                                            container.addView(binding.root, 0)
                                            return binding.root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null. getResourceName turns the
        // recorded ID into its package-qualified name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun isViewFromObject(view: View, thing: Any): Boolean {
        return view == thing
    }

    override fun notifyDataSetChanged() {
        super.notifyDataSetChanged()
        // Restarts the Lottie animation of the page held in binding after the pager has been told
        // its data changed.
        binding.lavImage.cancelAnimation()
        binding.lavImage.playAnimation()
    }
}
