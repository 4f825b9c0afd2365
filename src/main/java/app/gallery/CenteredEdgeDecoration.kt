package app.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** * Decoracion que centra el primer y ultimo elemento del carrusel. * * El margen es simple: ancho del contenedor menos ancho del elemento, / 2. */
class CenteredEdgeDecoration : RecyclerView.ItemDecoration() {

    /**
     * Only adapter position 0 and the last position get an offset, so a single-item list gets only
     * the left margin because position 0 matches first.
     */
    override fun getItemOffsets(
        outRect : Rect, view : View, parent : RecyclerView, state : RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemViewWidth = view.layoutParams.width
        val screenWidth = parent.width
        // Uses the declared layout width, so MATCH_PARENT (-1) or WRAP_CONTENT (-2) give a margin
        // a little over half the parent width; a 1080 parent and 600 item give 240.
        val margin = (screenWidth - itemViewWidth) / 2

        when (
            position
        ) {

            0 -> {

                // El primer item se margina por la izquierda.
                outRect.left = margin
            }

            // El ultimo item se margina por la derecha.
            state.itemCount - 1 -> outRect.right = margin
        }
    }
}
