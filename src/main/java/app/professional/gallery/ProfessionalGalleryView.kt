/*
 * Builds a horizontal image gallery inside a ConstraintLayout, together with a "see gallery" link
 * that opens ProfessionalGalleryActivity. The constructor inflates the layout, checks its required
 * children, and wires an ItemAdapter to the private images list. setProfessionalGallery refills
 * that same list and notifies the adapter, so the thumbnails, the photo viewer and the
 * full-gallery screen all read one shared list at the time of use.
 */
package app.professional.gallery

import android.net.Uri
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.TextStyler
import app.dimens.pxToDp
import app.dimens.setOnSafeClickListener
import app.model.ActivityNavigator
import app.model.EditPermission as PhotoViewerState
import app.model.getUsableWidth
import app.ui.helpers.BaseListActivity
import decoration.SpacingItemDecoration
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.professionals.professional.professionalGallery.ProfessionalGalleryActivity
import es.zalvivo.webel.models.ImageSet
import views.ViewLookup

class ProfessionalGalleryView : ConstraintLayout {
    /**
     * Owned here and handed to the adapter by reference; it is only changed in place, never
     * replaced.
     */
    private val images = ArrayList<ImageSet>()
    private val adapter: ItemAdapter
    /**
     * Stays empty until setProfessionalGallery is called, and is sent as an extra when the full
     * gallery opens.
     */
    private var professionalName = ""

    constructor(activity: BaseListActivity) : super(activity) {
        val view: View =
            LayoutInflater.from(getContext()).inflate(R.layout.component_gallery_large, this, false)
        addView(view)
        // Each lookup throws with the resource name when the layout lacks that child.
        val gImageInit = ViewLookup.findChildViewById(view, R.id.guideline22) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.guideline22)
            )
        val gImageCenter = ViewLookup.findChildViewById(view, R.id.guideline23) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.guideline23)
            )
        val rvImages = ViewLookup.findChildViewById(view, R.id.rvImages) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.rvImages)
            )
        val textGallery = ViewLookup.findChildViewById(view, R.id.textView75) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.textView75)
            )
        val txtSeeGallery = ViewLookup.findChildViewById(view, R.id.txtSeeGallery) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.txtSeeGallery)
            )

        rvImages.setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))

        adapter = ItemAdapter(0, images)
        // Tapping a thumbnail opens the photo viewer on the xl URIs of every image, starting at
        // the tapped index.
        adapter.setOnItemClickListener { index: Int ->
            val uris = ArrayList<Uri>()
            images.forEach {
                uris.add(Uri.parse(it.xl))
            }
            ActivityNavigator(context).photoViewerIntent(
                uris,
                PhotoViewerState.None,
                index
            )
        }

        // Clears any existing first decoration before adding the spacing one, so spacing is not
        // stacked.
        if (rvImages.itemDecorationCount > 0) {
            rvImages.removeItemDecorationAt(0)
        }
        // The spacing is 6% of the usable width: for 1080 px that gives 64.8, truncated to 64 px,
        // then converted to dp. The cast needs the context to be a BaseActivity, otherwise it
        // throws.
        rvImages.addItemDecoration(
            SpacingItemDecoration(
                context,
                pxToDp(((context as BaseActivity<*>).getUsableWidth() * 0.06).toInt()),
                true,
                true,
                true
            )
        )
        rvImages.setAdapter(adapter)

        // The highlight is applied before build, to the whole label string.
        val textStyler = TextStyler(context, txtSeeGallery, R.string.see_gallery)
        textStyler.highlight(R.string.see_gallery)
        textStyler.build()

        // The extras are read when the link is clicked, so they carry whatever the last
        // setProfessionalGallery call supplied.
        txtSeeGallery.setOnSafeClickListener {
            val navigator = ActivityNavigator(context)
            navigator.launch(Intent(
                navigator.context,
                ProfessionalGalleryActivity::class.java
            ).apply {
                putExtra("imageSets", images)
                putExtra("professionalName", professionalName)
            })
        }
    }

    /**
     * Copies the given elements into the owned list instead of storing the caller's list, because
     * the adapter and the click handlers hold a reference to it; an empty list leaves an empty
     * gallery.
     */
    fun setProfessionalGallery(professionalName: String, images: ArrayList<ImageSet>) {
        this.professionalName = professionalName
        this.images.clear()
        images.forEach {
            this.images.add(it)
        }
        adapter.notifyDataSetChanged()
    }
}
