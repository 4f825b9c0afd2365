/*
 * Binds categories from an already sorted list onto the selector's fixed image slots, one group of
 * slots per kind. This lets CategoryRevealTask fill the slots in four separate posts. Kind 0 binds
 * positions 0 and 4, kind 1 positions 1 and 5, kind 2 positions 2 and 6, and any other kind only
 * position 3. A slot whose getOrNull lookup yields null is left unchanged, and categories past
 * position 6 are never bound here.
 */
package categoryselector

import collections.CollectionUtils2
import es.zalvivo.webel.components.categorySelector.WebelCategoryImage
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.models.internal.category.Category

class CategoryImageUpdater(
    val sortedCategories: List<Category>,
    val selector: WebelCategorySelector,
    val kind: Int
) : Runnable {


    override fun run() {
        // With three sorted categories, kind 0 binds only ivHome, kind 1 only ivLesson and kind 2
        // only ivSport. Kind 3 leaves ivOther unchanged because position 3 yields null.
        when (this.kind) {
            0 -> {
                // Position 0 goes to ivHome and position 4 to ivCare.
                val category = CollectionUtils2.getOrNull(0, sortedCategories)
                if ( category != null) {
                    this.selector.bindCategory(this.selector.binding.ivHome as WebelCategoryImage, category)
                }
                val getOrNull1 = CollectionUtils2.getOrNull(4, this.sortedCategories)
                if (getOrNull1 != null) {
                    val webelCategorySelector = this.selector
                    val webelCategoryImage = this.selector.binding.ivCare as WebelCategoryImage
                    webelCategorySelector.bindCategory(webelCategoryImage, getOrNull1)
                }
            }

            1 -> {
                // Position 1 goes to ivLesson and position 5 to ivBeauty.
                val category = CollectionUtils2.getOrNull(1, this.sortedCategories)
                if (category != null) {
                    this.selector.bindCategory(this.selector.binding.ivLesson as WebelCategoryImage, category)
                }
                val getOrNull1 = CollectionUtils2.getOrNull(5, this.sortedCategories)
                if (getOrNull1 != null) {
                    this.selector.bindCategory(this.selector.binding.ivBeauty as WebelCategoryImage, getOrNull1)
                }
            }



            2 -> {
                // Position 2 goes to ivSport and position 6 to ivPet.
                val category = CollectionUtils2.getOrNull(2, this.sortedCategories)
                if (category != null) {
                    this.selector.bindCategory(this.selector.binding.ivSport as WebelCategoryImage, category)
                }
                val getOrNull1 = CollectionUtils2.getOrNull(6, this.sortedCategories)
                if (getOrNull1 != null) {
                    this.selector.bindCategory(this.selector.binding.ivPet as WebelCategoryImage, getOrNull1)
                }
            }


            else -> {
                // The last group has a single slot, so this kind binds only one category.
                val category = CollectionUtils2.getOrNull(3, this.sortedCategories)
                if (category != null) {
                    this.selector.bindCategory(this.selector.binding.ivOther as WebelCategoryImage, category)
                }
            }
        }


    }
}
