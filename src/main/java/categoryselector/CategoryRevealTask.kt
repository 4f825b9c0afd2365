/*
 * Acts as a no-argument task for the selector. Kind 0 clicks the back bar if it is visible. Any
 * other kind sorts the selector's categories and feeds them to the image slots in four timed posts
 * to the parent container. That path sleeps the calling thread for 250 ms first and 150 ms between
 * posts, 700 ms in all. Run on the main thread, it would block the UI that long, and the posted
 * updates would only run after it returns.
 */
package categoryselector

import android.view.View
import collections.CollectionUtils2
import collections.CollectionUtils
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector

class CategoryRevealTask(val selector: WebelCategorySelector, val kind: Int) :
    Function0<Unit>  {



   /**
    * Both branches call reveal, which switches on kind again.
    */
   override fun invoke() {
       when (this.kind) {
           0 -> reveal()
           else -> reveal()
       }
   }

    fun reveal() {
        when (this.kind) {
            0 -> {
                if ( this.selector.binding.llBack.visibility == View.VISIBLE) {
                    this.selector.binding.llBack.callOnClick()
                }
            }
           else -> {
               Thread.sleep(250L)

               // The comparator is built from the order key and then the id key, the ALT instances
               // of CategorySortKey.
               val sorted =
                   CollectionUtils2.getAll(
                        CollectionUtils.compareBy(
                            CategorySortKey.ORDER_KEY_ALT,
                            CategorySortKey.ID_KEY_ALT
                        ),
                       this.selector.categories
                   )

               val binding = this.selector.binding
               val animDuration = 150L

               // The images are filled in groups, with a pause between each group.
               binding.clParentCategoriesInW.post(CategoryImageUpdater(sorted, this.selector, 0))
               // Each sleep spaces the next group's post by the animation duration.
               Thread.sleep(animDuration)
               binding.clParentCategoriesInW.post(CategoryImageUpdater(sorted, this.selector, 1))
               Thread.sleep(animDuration)
               binding.clParentCategoriesInW.post(CategoryImageUpdater(sorted, this.selector, 2))
               Thread.sleep(animDuration)
               binding.clParentCategoriesInW.post(CategoryImageUpdater(sorted, this.selector, 3))
           }
       }
    }
}
