/*
 * Serves as a one-argument callback for the category selector, with kind choosing the behaviour.
 * Kind 0 forwards to the back bar's click, kind 1 handles a tapped Category, and any other value
 * handles a search string. A Category with children opens them in the selector. A leaf is reported
 * through categorySelectedCallback and logged as an analytics event. The search branch notifies
 * showMoreClickCallback and posts a delayed CategorySearchTask. Every branch returns Unit.
 */
package categoryselector

import android.view.View
import app.analytics.AnalyticsEvent
import app.analytics.AppLogger
import strings.StringUtils
import es.zalvivo.webel.components.categorySelector.WebelCategorySelector
import es.zalvivo.webel.models.internal.category.Category

class CategoryClickHandler(
    val selector: WebelCategorySelector,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The extra bar is clicked only while it is shown.
                if (this.selector.binding.llBack.visibility == View.VISIBLE ) {
                    this.selector.binding.llBack.callOnClick()
                }
                return Unit
            }

            1 -> {
                // This branch expects arg to be a Category, and the cast throws for anything else.
                val category = arg as Category
                if (category.childCategories.size != 0) {
                    val showMoreClickCallback = selector.showMoreClickCallback
                    if (showMoreClickCallback != null) {
                        // The callback gets false on this path and true in the search branch.
                        showMoreClickCallback(false)
                    }
                    val name = category.name
                    val parentId = category.parentId
                    // An empty parentId is passed as null, so showCategories gets null for both a
                    // missing and an empty parent.
                    selector.showCategories(
                        name,
                        if (StringUtils.isNullOrEmpty(parentId)) null else parentId,
                        category.childCategories,
                        false
                    )
                } else {
                    val categorySelectedCallback = selector.categorySelectedCallback
                    if (categorySelectedCallback != null) {
                        categorySelectedCallback(category)
                    }
                    AppLogger
                        .getInstance()
                        .logFirebaseEventWithParams(
                            AnalyticsEvent.APP_HOME_CATEGORY_CLICK,
                            hashMapOf(Pair("category_id", category.id))
                        )
                }
                return Unit
            }

            else -> {
                val searchText = arg as String
                val showMoreClickCallback = selector.showMoreClickCallback
                if (showMoreClickCallback != null) {
                    showMoreClickCallback(true)
                }
                // The task runs on the root view after 250 ms. With kind 1 it treats searchText as
                // a category id and shows that category's children. When nothing is found, it
                // shows the selector's own categories under the more_categories title.
                selector.binding.root.postDelayed(
                    CategorySearchTask(searchText, selector, 1), 250L
                )
                return Unit
            }
        }
    }
}
