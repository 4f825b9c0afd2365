/*
 * Feeds a ViewPager one page per GuideStepBinding by inflating item_tutorial for each position.
 * instantiateItem checks for three guidelines, the image and the two texts in a fixed order. It
 * loads the image through Glide, sets the texts from the item, adds the root to the container and
 * returns that root as the page key. destroyItem removes the same object, and isViewFromObject
 * compares by equality, so the page key and the page view are one object.
 */
package app.tutorial

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.PagerAdapter
import app.model.isActivityAlive
import views.ViewFinder
import com.bumptech.glide.Glide
import es.zalvivo.webel.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TutorialPagerAdapter(private val items: ArrayList<GuideStepBinding>) : PagerAdapter() {

    override fun getCount() = items.size

    @SuppressLint("CheckResult")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_tutorial, container, false)
        val root = view as ConstraintLayout
        // Se enlazan las vistas; si falta alguna se informa el id de la primera que falta
        var missingId = R.id.guideline163
        // Each nested check moves missingId forward before the next lookup, so when a lookup
        // returns null the exception below names exactly that view; the guidelines are only
        // checked for presence and are not kept.
        if ((ViewFinder.findChildViewById(view, R.id.guideline163) as Guideline?) != null) {
            missingId = R.id.guideline164
            if ((ViewFinder.findChildViewById(view, R.id.guideline164) as Guideline?) != null) {
                missingId = R.id.guideline185
                if ((ViewFinder.findChildViewById(view, R.id.guideline185) as Guideline?) != null) {
                    missingId = R.id.ivImage
                    val imageView = ViewFinder.findChildViewById(view, R.id.ivImage) as ImageView?
                    if (imageView != null) {
                        missingId = R.id.txtSubtitle
                        val txtSubtitle = ViewFinder.findChildViewById(view, R.id.txtSubtitle) as TextView?
                        if (txtSubtitle != null) {
                            missingId = R.id.txtTitle
                            val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                            if (txtTitle != null) {
                                // position must lie between 0 and getCount() - 1; items[position]
                                // throws for any other value.
                                val item = items[position]

                                val drawable = item.imageRes

                                val context = imageView.context
                                // Glide starts only while the hosting activity is alive; otherwise
                                // the image is left as inflated, but the title and subtitle are
                                // still set.
                                if (context.isActivityAlive()) {
                                    // The same resource is the load source and the error fallback,
                                    // and a loading placeholder shows until it resolves; animation
                                    // is off and every variant is cached on disk.
                                    Glide.with(imageView)
                                        .`as`(Drawable::class.java)
                                        .load(drawable)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .dontAnimate()
                                        .placeholder(R.drawable.ic_loading_image_round)
                                        .error(drawable)
                                        .into(imageView)
                                }

                                txtTitle.text = item.title
                                txtSubtitle.text = item.subtitle

                                // A PagerAdapter must add its page to the container itself;
                                // inserting at index 0 puts it first among the container's
                                // children.
                                container.addView(root, 0)
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups failed; getResourceName turns the stored id into
        // its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
}
