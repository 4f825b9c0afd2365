/*
 * Supplies the photo viewer's pages, one per entry in items, with null entries allowed and passed
 * straight to the image loader. Each page inflates its own layout, loads its Uri into the ivImage
 * view with the same grey colour resource on both sides of the call, and gets a newly built touch
 * listener. That listener works with a GestureDetector that also receives double taps. The page's
 * root view is both what gets added to the container and the key object the pager later hands
 * back, which is why isViewFromObject and destroyItem simply work on that view.
 */
package app.gallery

import android.content.Context
import app.model.ImageUtils.loadImageWithSize
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.util.SparseArray
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import aa.b_2
import aa.c_2
import aa.d_2
import app.model.ImageUtils
import es.zalvivo.webel.R

/** * Adaptador del visor de fotos. * * Carga el Uri de cada imagen en un ImageView y le asigna un manejador * de toques con detector de gestos y doble toque.
 */
class PhotoPagerAdapter(
    private val context : Context,
    private val items : ArrayList<Uri?>,
) : PagerAdapter() {

    override fun getCount() = items.size

    /**
     * instantiateItem returns the page view itself, so a plain equality check is enough to match a
     * view to its page key.
     */
    override fun isViewFromObject(view : View, thing : Any) = view == thing

    override fun destroyItem(container : ViewGroup, i : Int, thing : Any) {
        container.removeView(thing as View)
    }

    override fun instantiateItem(container : ViewGroup, position : Int) : Any {
        // attachToRoot is false because the page is added to the container explicitly, after its
        // listeners are set up.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_photo_viewer, container, false)
        val layout = view as ConstraintLayout
        // A layout without ivImage fails right here, with the missing resource name in the
        // message.
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.ivImage)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
            )
        image.loadImageWithSize(R.color.greyscale_140, items[position], R.color.greyscale_140)

        // Configuracion del manejador de toques de la imagen.
        val config = d_2()
        config.a = null
        config.b = FloatArray(9)
        config.f = 4.0f
        // Every page builds its own handler and config, so none of their fields or collections are
        // shared between pages.
        val touchHandler = c_2()
        touchHandler.d = ArrayList(40)
        touchHandler.e = SparseArray()
        touchHandler.f = config
        touchHandler.g = Matrix()
        touchHandler.h = 0
        touchHandler.i = PointF()
        touchHandler.j = PointF()
        touchHandler.k = 1.0f
        touchHandler.m = true
        touchHandler.n = true
        touchHandler.o = true
        touchHandler.s = 100L
        touchHandler.p = 200L
        touchHandler.q = 200L
        touchHandler.r = 200L
        touchHandler.w = 1.337f
        touchHandler.v = 0.1337f
        touchHandler.t = 2.5f
        touchHandler.u = 1.4f
        val gestureListener = b_2(touchHandler)
        // The gesture detector is stored on the handler before the handler is attached to the
        // image, so it is already in place when the first touch arrives.
        val gestureDetector = GestureDetector(context, gestureListener)
        touchHandler.x = gestureDetector
        gestureDetector.setOnDoubleTapListener(gestureListener)
        image.setOnTouchListener(touchHandler)
        // Index 0 puts the new page first among the container's children; the returned layout is
        // the key that destroyItem later removes.
        container.addView(layout, 0)
        return layout
    }
}
