/*
 * Gives a sort key for a Category: kinds 0 and 2 return its order, and any other kind returns its
 * id. The four shared instances cover kinds 0 to 3, and CategoryRevealTask sorts with the two ALT
 * ones.
 */
package categoryselector

import es.zalvivo.webel.models.internal.category.Category

class CategorySortKey(val kind: Int) :
    Function1<Category, Comparable<*>> {

    override fun invoke(obj: Category): Comparable<*> {
        when (this.kind) {
            0 -> return obj.order
            1 -> return obj.id
            2 -> return obj.order
            else -> return obj.id
        }
    }

   companion object {
       @JvmField val ORDER_KEY = (
               CategorySortKey(0)
               )
       @JvmField val ID_KEY = (
               CategorySortKey(1)
               )
       @JvmField val ORDER_KEY_ALT = (
               CategorySortKey(2)
               )
       @JvmField val ID_KEY_ALT = (
               CategorySortKey(3)
               )
   }
}
