/*
 * Tests a Category and returns true when its status is anything other than
 * VisibilityState.VISIBLE; the companion keeps one shared instance built with arity 1.
 */
package app.lambdas3

import app.model.VisibilityState
import es.zalvivo.webel.models.internal.category.Category

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class VisibilityPredicates(arity: Int) : Lambda<Boolean>(arity), Function1<Category, Boolean> {
    companion object {
        val notVisibleFilter = VisibilityPredicates(1)
    }

    override fun invoke(category: Category): Boolean {
        return category.status != VisibilityState.VISIBLE
    }
}
