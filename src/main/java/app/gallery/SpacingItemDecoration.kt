package app.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** * Agrega separacion constante entre miniaturas. * * Suma spacing / 2 a cada lado de los elementos. El primer elemento no recibe * separacion a la izquierda y el ultimo no la recibe a la derecha. */
class SpacingItemDecoration(private val spacing : Int) : RecyclerView.ItemDecoration() {

    /**
     * Outer edges get no gap and every inner boundary gets spacing / 2 from each neighbour, so the
     * total gap is spacing for even values.
     */
    override fun getItemOffsets(
        outRect : Rect, view : View, parent : RecyclerView, state : RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) 0 else spacing / 2
        // With a single item, both sides are zero because position 0 is also the last position.
        outRect.right = if (position == state.itemCount - 1) 0 else spacing / 2
    }
}
