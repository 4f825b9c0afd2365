/*
 * Looks a category id up in CategorySingleton and opens its children in the selector, in two
 * variants picked by kind. Kind 0 shows the found category with its name and parent. It falls back
 * to refreshCategories when the id is null or no category is found. Any other kind always calls
 * showCategories with the last argument true. Where the lookup yields nothing, it uses the
 * selector's own categories and the more_categories text instead.
 */
package categoryselector

import strings.StringUtils
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.core.singletons.CategorySingleton

class CategorySearchTask(val categoryId: String?, val selector: WebelCategorySelector, val kind: Int) : Runnable {



    override fun run() {
        when (this.kind) {
            0 -> {
                var isShown = false
                if (this.categoryId != null) {
                    CategorySingleton.searchCategoryFromId(this.categoryId)
                        ?.let { category ->
                            val parentId =  category.parentId
                            this.selector.showCategories(
                                category.name,
                                if (StringUtils.isNullOrEmpty(parentId)) null else parentId,
                                category.childCategories,
                                false
                            )
                            isShown = true
                        }
                }

                // isShown stays false for a null id or a failed lookup, which is when the selector
                // is refreshed instead.
                if (!isShown) {
                    this.selector.refreshCategories()
                }
            }

            else -> {
                // categoryId must be non-null here, since a null id throws before the lookup.
                // CategoryClickHandler posts this kind with the search text as the id.
                val myCategory = CategorySingleton.searchCategoryFromId(this.categoryId!!)

                var children = myCategory?.childCategories
                if (children == null) {
                    children = this.selector.categories
                }

                var text = myCategory?.name
                // A null or empty name both end with the more_categories string. For example, an
                // unknown id gives that title, no parent and the selector's top categories.
                if (myCategory == null || text == null) {
                    text = StringManagerProvider.getInstance().getText(R.string.more_categories)
                } else if (StringUtils.isNullOrEmpty(text)) {
                    text = StringManagerProvider.getInstance().getText(R.string.more_categories)
                }

                val parentId = myCategory?.parentId

                this.selector.showCategories(
                    text,
                    if (parentId == null || StringUtils.isNullOrEmpty(parentId)) null else parentId,
                    children,
                    true
                )
            }
        }

    }
}
