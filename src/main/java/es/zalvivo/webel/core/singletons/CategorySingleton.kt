/*
 * Keeps categories both as a flat list and as a tree of root categories whose childCategories are
 * filled recursively. hydrateParentCategories is the entry point: it replaces the flat list and
 * rebuilds the tree from it, so the tree is only correct after that call. Tree nodes are the very
 * objects held in categories, so filling childCategories also changes the flat list's entries.
 * Visible-only views are built from clones or filtered copies, so the stored lists stay as they
 * are.
 */
package es.zalvivo.webel.core.singletons

import androidx.annotation.Keep

import es.zalvivo.webel.models.internal.category.Category

import jk.SingletonInitializers

import app.model.VisibilityState
import app.model.cloneCategories

import strings.StringUtils

@Keep
object CategorySingleton {
    // Lazy instantiation
    val categoriesTree: ArrayList<Category> by lazy(SingletonInitializers.categoriesTree)
    val categories: ArrayList<Category> by lazy(SingletonInitializers.categories)

    private fun hydrateAllParentCategories() {
        // Only the candidate child list comes from the clone; the roots added below are taken from
        // categories itself, so they share objects with the flat list.
        val tempCategories = categories.cloneCategories() // CLONE
        //// List of child categories
        val tempChildCategories = tempCategories.filter { category ->
            !StringUtils.isNullOrEmpty(category.parentId)
        }
        val childCategories = ArrayList<Category>(tempChildCategories)
        //// Parent categories
        categoriesTree.addAll(
            categories.filter { category ->
                StringUtils.isNullOrEmpty(category.parentId)
            }
        )

        for (parentCategory in categoriesTree) {
            hydrateChildCategories(parentCategory, childCategories)
        }
    }

    /**
     * Attaches to parentCategory each candidate whose parentId equals its id, using the instance
     * from the flat list, then recurses into those children with only the leftover candidates.
     * E.g. A is a root, B is under A and C is under B: A gets B, leaving [C]; B gets C, leaving
     * []; recursion stops there because no candidates remain.
     */
    private fun hydrateChildCategories(
        parentCategory: Category,
        categories: ArrayList<Category>,
    ) {
        val tempAuxChildCategories = ArrayList<Category>(categories.cloneCategories()) // CLONE

        for (category in categories) {
            if (category.parentId == parentCategory.id) {
                // Add same child object to each parents categories
                parentCategory.childCategories.add(
                    this.categories.first { it.id == category.id }
                )

                // Remove previous child from list
                tempAuxChildCategories.removeAll { it.id == category.id }
            }
        }

        if (parentCategory.childCategories.isNotEmpty() && tempAuxChildCategories.isNotEmpty()) {
            for (childCategory in parentCategory.childCategories) {
                hydrateChildCategories(childCategory, tempAuxChildCategories)
            }
        }
    }

    private fun removeNonVisibleCategoryTree(catsAux: ArrayList<Category>) {
        catsAux.removeAll { cat -> cat.status != VisibilityState.VISIBLE }

        for (category in catsAux) {
            if (category.childCategories.isNotEmpty()) {
                removeNonVisibleCategoryTree(category.childCategories)
            }
        }
    }

    fun getVisibleCategories() = ArrayList(categories.filter { it.status == VisibilityState.VISIBLE })

    /**
     * Prunes a cloned tree, so categoriesTree itself keeps its non-visible entries; a hidden
     * category drops out along with everything beneath it, since its children are never visited.
     */
    fun getVisibleCategoriesTree(): ArrayList<Category> {
        val tempVisibleCategories = ArrayList<Category>(categoriesTree.cloneCategories()) // CLONE

        removeNonVisibleCategoryTree(tempVisibleCategories)

        return tempVisibleCategories
    }

    /**
     * Counts visible categories with no children, so after hydration it counts visible leaves
     * only.
     */
    fun getVisibleChildCategoriesSize() = categories.count { cat ->
        cat.status == VisibilityState.VISIBLE && cat.childCategories.isEmpty()
    }

    fun hydrateParentCategories(cats: ArrayList<Category>) {
        categoriesTree.clear()
        categories.clear()
        categories.addAll(cats)

        hydrateAllParentCategories()
    }

    fun searchCategoryFromId(id: String): Category? =
        categories.find { category -> category.id == id }

    fun searchCategoryNameFromId(id: String) =
        categories.find { category -> category.id == id }?.name ?: ""

    /**
     * Results follow the order of ids; ids that are unknown or not visible are skipped, and
     * repeated ids add the same category again.
     */
    fun searchVisibleCategoryFromArrayIds(ids: Array<String>): ArrayList<Category> {
        val arrayListSelected = ArrayList<Category>()

        ids.forEach { cat ->
            val catTemp = getVisibleCategories().find { it.id == cat }
            catTemp?.let { arrayListSelected.add(it) }
        }

        return arrayListSelected
    }

    fun searchVisibleCategoryFromArrayIds(ids: ArrayList<String>): ArrayList<Category> {
        val arrayListSelected = ArrayList<Category>()

        ids.forEach { cat ->
            val catTemp = getVisibleCategories().find { it.id == cat }
            catTemp?.let { arrayListSelected.add(it) }
        }

        return arrayListSelected
    }
}
