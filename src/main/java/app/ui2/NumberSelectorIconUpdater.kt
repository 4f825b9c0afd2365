/*
 * Runnable that swaps one icon on a number selector according to index. Index 1 loads the disabled
 * subtract icon into binding field d, 0 loads the add icon into field c, and any other value loads
 * the enabled subtract icon into d.
 */
package app.ui2

import android.widget.ImageView
import app.model.ImageUtils.loadImage
import app.model.ImageUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelNumberSelector

class NumberSelectorIconUpdater(
    val selector: WebelNumberSelector,
    val index : Int
) : Runnable {

    override fun run() {
        when (index) {
            1 ->  // 1
            {

                val binding = selector.binding
                (binding.d as ImageView).loadImage(R.drawable.ic_subtract_circle_disable)
            }
            // This is the only case that writes to c. Running index 1 and then 2 leaves the
            // enabled subtract icon in d.
            0 ->  // 0
            {

                val binding = selector.binding
                (binding.c as ImageView).loadImage(R.drawable.ic_circle_add)

            }
            else ->
            {

                val binding = selector.binding

                (binding.d as ImageView).loadImage(R.drawable.ic_subtract_circle)


            }
        }
    }

}
