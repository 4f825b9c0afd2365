/*
 * Shows a professional's gallery images in a three-column grid, titled with the professional's
 * name, using image sets passed in the launching intent. onCreate inflates the layout, checks each
 * required child view and wraps them in a binding, then copies the intent's image sets and name
 * into the model. The model's favourites list is refilled from those sets and handed to the
 * adapter that feeds the grid. Close and item clicks go to GalleryActions objects, and an
 * activity-result launcher is registered when the activity is constructed.
 */
package es.zalvivo.webel.domain.professionals.professional.professionalGallery

import app.professional.gallery.ItemAdapter
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bindings.HomeDirectionBinding
import app.dispatch.MultiAdapter
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.getSerializableExtraSafe
import app.dimens.setOnSafeClickListener
import app.filters.FilterListModel
import app.filters.GalleryActions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import helpers.PreferencesHelper
import app.util.StringManagerProvider

class ProfessionalGalleryActivity : BaseActivity<FilterListModel>() {

    companion object {
        const val defaultCode = 0
    }

    // region Variables
    lateinit var binding: HomeDirectionBinding
    @JvmField
    var model = FilterListModel()
    @JvmField
    var adapter: ItemAdapter? = null
    override fun getBaseModel(): BaseDataModel = model
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // initActivity runs before anything below, so the intent values written afterwards replace
        // whatever recent and query the model already held.
        initActivity(savedInstanceState, true)
        // Inflated with a null parent and attachToRoot false, so the layout's own root comes back,
        // which is later cast to ConstraintLayout and passed to setContentView.
        layoutInflater.inflate(R.layout.activity_professional_gallery, null, false).also {

            // Each required child is looked up by id, and a missing one stops creation with a
            // NullPointerException naming the resource, so a binding is never built with an absent
            // view.
            val guideline388 = ViewBindings.findChildViewById<Guideline>(it, R.id.guideline388)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(R.id.guideline388))
            val guideline389 = ViewBindings.findChildViewById<Guideline>(it, R.id.guideline389)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(R.id.guideline389))
            val rvGallery = ViewBindings.findChildViewById<RecyclerView>(it, R.id.rvGallery)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(R.id.rvGallery))
            val txtTitle = ViewBindings.findChildViewById<TextView>(it, R.id.txtTitle)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(R.id.txtTitle))
            val webelCloseButton = ViewBindings.findChildViewById<WebelCloseButton>(it, R.id.webelCloseButton)
                ?: throw NullPointerException("Missing required view with ID: " + it.resources.getResourceName(R.id.webelCloseButton))
            binding = HomeDirectionBinding(
                it as ConstraintLayout,
                guideline388, guideline389,
                rvGallery,
                txtTitle,
                webelCloseButton,
                8
            )
            setContentView(binding.root)
        }

        // Any element that is not an ImageSet discards the whole extra
        @Suppress("UNCHECKED_CAST")
        val recent = (intent.getSerializableExtraSafe("imageSets", ArrayList::class.java)
            ?.takeIf { list -> list.all { item -> item is ImageSet } } ?: ArrayList<ImageSet>()) as ArrayList<ImageSet>
        // A missing extra also leaves recent empty, and the grid then shows no images.
        model.recent = recent
        // A missing name becomes an empty string, which is still passed to the title format below.
        model.query = intent.getStringExtra("professionalName") ?: ""
        PreferencesHelper.setLocalizedText(
            StringManagerProvider.getFormatter(),
            R.string.gallery_of,
            StringManagerVariables(model.query),
            binding.titleView as TextView
        )

        (binding.closeView as WebelCloseButton).setOnSafeClickListener(GalleryActions(this, 1))
        val dataSet = model.recent.map { GalleryImage(Uri.parse((it as ImageSet).m)) }
        // Favourites are rebuilt from the image sets on every create, so a restored model neither
        // shows them twice nor keeps its own entries, whose uri is not saved.
        model.favourites.clear()
        model.favourites.addAll(dataSet)
        // The adapter is created only after favourites has been refilled with the new images.
        adapter = ItemAdapter(3, model.favourites)

        (binding.listView as RecyclerView).layoutManager = GridLayoutManager(this, 3)
        (binding.listView as RecyclerView).adapter = adapter
        adapter?.setOnItemClickListener(GalleryActions(this, 0))
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as FilterListModel
    }

    /**
     * Registered in a field initializer, so this happens during construction, before the activity
     * reaches STARTED, as registerForActivityResult requires.
     */
    @JvmField
    val pickerLauncher = registerForActivityResult(StartActivityForResult(), MultiAdapter(26))
    // endregion
}
