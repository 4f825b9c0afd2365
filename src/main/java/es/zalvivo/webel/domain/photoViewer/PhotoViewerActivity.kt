/*
 * Shows a full-screen photo pager with an optional horizontal thumbnail strip, set up from intent
 * extras that give a permission state, a start position and a list of Uris. onCreate stores these
 * in dataModel and wires the pager and the strip, which uses a ProminentLayoutManager and a
 * LinearSnapHelper. Clicks and centre events go to PhotoViewerHandler instances built with
 * different integer codes. The companion helpers work on the activity's fields to keep the pager,
 * the strip and dataModel.selectedPosition in step, so they need onCreate to have set binding,
 * layoutManager and the listeners first.
 */
package es.zalvivo.webel.domain.photoViewer

import android.net.Uri
import android.os.Bundle
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.LinearSnapHelper
import cache.ImageCache
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityPhotoViewerBinding
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.applyTransparentStatusBar
import app.dimens.dpToPx
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener as setClickAction
import app.dimens.showView
import app.gallery.CenterSmoothScroller
import app.gallery.CenteredEdgeDecoration
import app.gallery.NullUriPredicate
import app.gallery.PageChangeListener
import app.gallery.PhotoPagerAdapter
import app.gallery.PhotoViewerDataModel
import app.gallery.PhotoViewerHandler
import app.gallery.SpacingItemDecoration
import app.gallery.ThumbnailAdapter
import imageloader.ImageLoader
import app.model.EditPermission
import app.model.vibrate

class PhotoViewerActivity : BaseActivity<PhotoViewerDataModel>()
{

    companion object
    {
        const val INITIAL_POSITION = 0

        // Vibrates, then smooth-scrolls the thumbnail strip through layoutManager toward
        // dataModel.selectedPosition.
        fun scrollToCurrentPosition(activity: PhotoViewerActivity) = with(activity)
        {
            vibrate()

            val smoothScroller = CenterSmoothScroller(this).apply {
                targetPosition = dataModel.selectedPosition
            }

            layoutManager.startSmoothScroll(smoothScroller)
        }

        fun finishSetup(activity: PhotoViewerActivity) = with(activity)
        {
            // The centre hook is cleared first so thumbnails crossing the centre during this
            // programmatic scroll do not reach centerListener. It is put back after a 350 ms delay
            // posted on ivBack.
            layoutManager.onItemCentered = null

            scrollToCurrentPosition(this)

            binding.ivBack.postDelayed(
                {
                    layoutManager.onItemCentered = centerListener

                }, 350L
            )
        }

        fun reattachPageListener(activity: PhotoViewerActivity) = with(activity)
        {
            // The listener is taken off around setCurrentItem so the jump to selectedPosition is
            // not reported back through pageChangeListener. pageChangeListener only exists when
            // the list does not hold exactly one Uri.
            binding.viewPager.removeOnPageChangeListener(pageChangeListener)
            binding.viewPager.setCurrentItem(dataModel.selectedPosition, false)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
        }
    }

    lateinit var binding: ActivityPhotoViewerBinding
    lateinit var layoutManager: ProminentLayoutManager
    private lateinit var adapter: ThumbnailAdapter
    private lateinit var pageChangeListener: PageChangeListener
    private lateinit var itemSelectedListener: PhotoViewerHandler
    private lateinit var centerListener: PhotoViewerHandler

    /**
     * Holds the state, the selected position and the Uris. restoreBaseModel replaces it whole and
     * casts, so it expects a PhotoViewerDataModel.
     */
    var dataModel = PhotoViewerDataModel()
    override fun getBaseModel(): BaseDataModel = dataModel

    override fun restoreBaseModel(dataModel: BaseDataModel)
    {
        this.dataModel = dataModel as PhotoViewerDataModel
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        initActivity(savedInstanceState, true)

        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)

        setContentView(binding.root)

        applyTransparentStatusBar(
            window = window,
            colorRes = R.color.greyscale_140
        )

        val imageCache = ImageCache(applicationContext)
        // A new ImageCache and loader replace the shared ImageLoader.instance on every onCreate.
        ImageLoader.instance = ImageLoader(imageCache, 6)

        // A missing or unreadable state extra falls back to EditPermission.None, which hides the
        // action button further down.
        val permission = intent.getSerializableExtraSafe("state", EditPermission::class.java) ?: EditPermission.None
        dataModel.state = permission

        // Defaults to INITIAL_POSITION (0) when the extra is absent.
        val position = intent.getIntExtra("position", INITIAL_POSITION)
        dataModel.selectedPosition = position

        dataModel.uris.apply {
            // The list is only taken when every element is a Uri
            @Suppress("UNCHECKED_CAST")
            val uris = intent.getSerializableExtraSafe("uri", ArrayList::class.java)?.takeIf { list -> list.all { it is Uri } } as ArrayList<Uri>? ?: arrayListOf()

            // A list with any non-Uri element is dropped whole, so [uriA, "x"] adds nothing. A
            // missing extra also adds nothing.
            addAll(uris)
        }

        // Filtering runs before either adapter is built, so the pager and the thumbnails index the
        // same Uris.
        dataModel.uris.removeAll(NullUriPredicate)

        binding.viewPager.adapter = PhotoPagerAdapter(this, dataModel.uris)

        // With exactly one Uri the strip is hidden, and no ThumbnailAdapter or page listener is
        // created. An empty list still takes the else branches.
        if (dataModel.uris.size == 1)
        {
            binding.rvThumbnail.hideView()
        }
        else
        {
            // The thumbnails get their own ArrayList copy of the filtered Uris.
            adapter = ThumbnailAdapter(
                uris = ArrayList(dataModel.uris.filterNotNull()),
            )

            binding.rvThumbnail.setItemViewCacheSize(10)
            binding.rvThumbnail.adapter = adapter
        }

        if (dataModel.uris.size != 1)
        {
            pageChangeListener = PageChangeListener(this, 0)
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
        }

        val snapHelper = LinearSnapHelper()

        snapHelper.attachToRecyclerView(binding.rvThumbnail)

        // Scales thumbnails by their distance from the strip centre and calls onItemCentered with
        // a child's tag when that child is within 35 px of the centre.
        layoutManager = ProminentLayoutManager(this)

        centerListener = PhotoViewerHandler(this, 2)

        layoutManager.onItemCentered = centerListener

        binding.rvThumbnail.layoutManager = layoutManager

        // The layout manager also uses 16 dp as the distance inside which the centred child is
        // marked activated.
        val spacing = 16.dpToPx()

        binding.rvThumbnail.addItemDecoration(SpacingItemDecoration(spacing))
        binding.rvThumbnail.addItemDecoration(CenteredEdgeDecoration())

        itemSelectedListener = PhotoViewerHandler(this, 3)

        // Clicks are wired only when there is more than one Uri. With zero Uris the adapter exists
        // but has no click handler.
        if (dataModel.uris.size > 1)
        {
            adapter.onItemClick = itemSelectedListener
        }

        // Align the snapped thumbnail once the strip has been laid out
        binding.rvThumbnail.doOnPreDraw { view ->
            val snapView = snapHelper.findSnapView(layoutManager) ?: return@doOnPreDraw
            // Runs once before the first draw, when the children have positions. The snap distance
            // is an x,y pair, and if either lookup returns null the correction is skipped.
            val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, snapView) ?: return@doOnPreDraw

            view.scrollBy(snapDistance[0], snapDistance[1])
        }

        if (dataModel.uris.size != 1)
        {
            // The pager jumps without animation, then the strip scrolls to the same
            // selectedPosition.
            binding.viewPager.setCurrentItem(dataModel.selectedPosition, false)

            scrollToCurrentPosition(this)
        }

        // Any other EditPermission value leaves ivAction as the layout declares it.
        when (dataModel.state)
        {
            EditPermission.Editable   ->
            {
                binding.ivAction.setBackgroundResource(R.drawable.ic_edit_image)
                binding.ivAction.showView()
            }

            EditPermission.Deletable  ->
            {
                binding.ivAction.setBackgroundResource(R.drawable.ic_trash)
                binding.ivAction.showView()
            }

            EditPermission.None       -> binding.ivAction.hideView()

            else                      -> Unit
        }

        binding.ivBack.setClickAction(PhotoViewerHandler(this, 0))
        binding.ivAction.setClickAction(PhotoViewerHandler(this, 1))
    }

}
