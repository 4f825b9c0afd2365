/*
 * A horizontal image strip. The constructor inflates and attaches its layout, then sets up the
 * RecyclerView with a horizontal LinearLayoutManager, a spacing decoration and a MixedItemAdapter.
 * The adapter is built over the images list owned by this class. setImages refills that same list
 * in place and then notifies the adapter. Item clicks pass the clicked value, cast to Int, to
 * OpenSmallGalleryViewer.
 */
package es.zalvivo.webel.components.galleryCarousel

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.models.ImageSet
import app.professional.gallery.MixedItemAdapter
import app.professional.gallery.OpenSmallGalleryViewer
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.ui2.ActionClickLambda
import views.ViewFinder

class WebelGallerySmall(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    var seeMoreClickListener: (() -> Unit)? = null
    val images = ArrayList<ImageSet>()
    /**
     * Receives the images list object itself at construction, which is why images is a val that is
     * only mutated and never replaced.
     */
    val adapter = MixedItemAdapter(images)

    init {
        // With attachToRoot set to false, this still serves as the parent for the layout params.
        // addView then adds the inflated root as a single child, and the lookups below search
        // inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.component_gallery_small, this, false)
        this.addView(view)

        // Every view of the layout must be present, otherwise the first missing id is reported
        fun <T : View> requireChildView(id: Int): T =
            (ViewFinder.findChildViewById(view, id) as T?)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The guidelines are looked up only so that a layout without them fails at construction.
        requireChildView<Guideline>(R.id.guideline22)
        requireChildView<Guideline>(R.id.guideline23)
        val rvImagesMultiMode = requireChildView<RecyclerView>(R.id.rvImages)

        rvImagesMultiMode.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // The clicked value is cast to Int before it reaches the viewer, so the adapter has to
        // report an Int here.
        adapter.setOnItemClick { OpenSmallGalleryViewer(this)(it as Int) }

        adapter.context = ActionClickLambda(this, 14)
        for (ind in 0 until rvImagesMultiMode.itemDecorationCount) {
            rvImagesMultiMode.removeItemDecorationAt(ind)
        }
        rvImagesMultiMode.addItemDecoration(SpacingItemDecoration(context, UiUtils.dpToPx(-8), true, horizontal = true))
        rvImagesMultiMode.adapter = adapter

        val attr = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomSmallGallery, 0, 0)

        attr.recycle()
    }

    /**
     * Builds one ImageSet per string with every size set to that same string, keeping the input
     * order. An empty input leaves the list empty.
     */
    fun setImages(images: ArrayList<String>) {
        this.images.clear()
        images.forEach { uri: String ->
            this.images.add(
                ImageSet().also { imageSet: ImageSet ->
                    imageSet.setAllSizesEquals(uri.toString())
                }
            )
        }
        // The list was changed in place, so a full refresh is needed for the RecyclerView to show
        // the new items.
        adapter.notifyDataSetChanged()
    }

    /**
     * Stores the callback in seeMoreClickListener. A later call replaces the previous one.
     */
    fun setOnSeeMoreClickListener(onClickCallback: () -> Unit) {
        seeMoreClickListener = onClickCallback
    }

}
