package app.gallery

import androidx.viewpager.widget.ViewPager
import app.changelog.ChangeLogDialog
import es.zalvivo.webel.domain.photoViewer.PhotoViewerActivity
import app.changelog.ChangeLogPagerAdapter as WebelChangeLogPagerAdapter

/** * Reacciona al cambio de la pagina visible. */
// ViewPager llama este listener cada vez que cambia la pagina visible.
class PageChangeListener(private val owner : Any, private val type : Int) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) = Unit

    /**
     * Type 0 expects owner to be a PhotoViewerActivity; any other type expects a ChangeLogDialog,
     * and a different owner throws ClassCastException.
     */
    override fun onPageSelected(position : Int) {
        when (
            type
        ) {
            0 -> {
                val activity = owner as PhotoViewerActivity
                val model = activity.dataModel
                model.selectedPosition = position
                // Runs on every page change, so the activity setup always reflects the newly
                // visible page.
                PhotoViewerActivity.finishSetup(activity)
            }
            // En el registro de cambios se refresca el adaptador del pager.
            else -> {
                // Fails with a NullPointerException if the dialog binding has already been
                // cleared.
                val binding = (owner as ChangeLogDialog).binding!!
                val adapter = (binding.viewPager as ViewPager).adapter as WebelChangeLogPagerAdapter
                // Refreshes all pages of the changelog adapter each time a page is selected.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onPageScrollStateChanged(state : Int) = Unit
}
