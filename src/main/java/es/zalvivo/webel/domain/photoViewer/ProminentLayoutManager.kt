/*
 * Lays out thumbnails in a horizontal row. After every layout pass and every horizontal scroll, it
 * shrinks each child by its distance from the row centre, shifts the child with translationX to
 * close the gaps that shrinking opens, and marks the child nearest the centre as activated.
 * onItemCentered is called with a child's tag for each child within 35 px of the centre, so it can
 * fire on many scroll steps in a row.
 */
package es.zalvivo.webel.domain.photoViewer

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dimens.dpToPx
import kotlin.math.abs
import kotlin.math.roundToInt

class ProminentLayoutManager(context: Context) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
{
    private val shrinkStartRatio = 0.6f       // Items reach their smallest size at 60% of half-width away
    private val scaleReduction = 0.6f         // Shrink to 40%

    private val spacingPx = 16.dpToPx()

    var onItemCentered: ((String) -> Unit)? = null

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int
    {
        // The extra space is width / 0.4. For example, a 1000 px wide row gets 2500 px, so
        // children past the edges are laid out and scaled before they scroll in.
        return (width / (1f - scaleReduction)).roundToInt()
    }

    override fun onLayoutCompleted(state: RecyclerView.State?)
    {
        super.onLayoutCompleted(state)

        // Scaling after every layout pass means the first layout already shows shrunken
        // neighbours.
        return applyItemScaling()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int
    {
        val scrolled = super.scrollHorizontallyBy(dx, recycler, state)

        if (orientation == HORIZONTAL)
        {
            applyItemScaling()
        }

        return scrolled
    }

    private fun applyItemScaling()
    {
        val recyclerViewCenterX = width / 2f
        val maxDistance = recyclerViewCenterX * shrinkStartRatio
        var accumulateOffset = 0f

        for (i in 0 until childCount)
        {
            val child = getChildAt(i)!!

            val childCenterX = (child.left + child.right) / 2f
            val distanceFromCenter = abs(childCenterX - recyclerViewCenterX)

            // Call hook when close to center
            if (distanceFromCenter <= 35f)
            {
                // A null tag is passed on as the string "null".
                onItemCentered?.invoke(child.tag.toString())
            }

            // Mark items close to the center as activated

            child.isActivated = distanceFromCenter < spacingPx

            // Example: a width of 1000 gives centre 500 and maxDistance 300. A child centred at
            // 650 is 150 away, so normalized is 0.5 and scale is 1 - 0.5 * 0.6 = 0.7. A child 300
            // px or more away stays at 0.4.
            val normalizedDistance = (distanceFromCenter / maxDistance).coerceAtMost(1f)

            val scaleFactor = 1f - (normalizedDistance * scaleReduction)

            child.scaleX = scaleFactor
            child.scaleY = scaleFactor

            val direction = if (childCenterX > recyclerViewCenterX) -1 else 1

            val scaledWidth = child.width * direction
            // Continuing the example, a 100 px child right of centre gets offsetX = -100 * 0.3 / 2
            // = -15 and is pulled left. The same child left of centre gets +15.
            val offsetX = scaledWidth * (1 - scaleFactor) / 2f

            child.translationX = offsetX + accumulateOffset

            // A left-side shift is also added twice to every previous child, and a right-side shift
            // is carried into the next child, so gaps stay even across the centre.
            if (offsetX > 0 && i > 0)
            {
                for (j in 0 until i) {
                    getChildAt(j)!!.translationX += 2 * offsetX
                }
                accumulateOffset = 0f
            }
            else if (offsetX < 0)
            {
                accumulateOffset += 2 * offsetX
            }
            else
            {
                accumulateOffset = 0f
            }
        }
    }
}
