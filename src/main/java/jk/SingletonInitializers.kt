/*
 * Gives typed names to untyped factories by casting each one to a function that returns its
 * singleton's type. The casts are unchecked because of type erasure, so a factory that returns
 * another type does not fail here. It fails only where a caller uses the result as the named type.
 */
package jk

import app.lambdas3.MutableFlag
import es.zalvivo.webel.models.ProfessionalForm
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.models.internal.NeedFilterModal
import es.zalvivo.webel.models.internal.SupportActions
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.city.CityWorkAreas
import es.zalvivo.webel.models.internal.city.WorkArea
import es.zalvivo.webel.models.internal.form.Form
import app.lambdas3.SingletonInitializers as Factory

/**
 * The initializers of the app's singletons' lazy values, each the [Factory] of its index with the
 * type its singleton holds.
 */
@Suppress("UNCHECKED_CAST")
object SingletonInitializers {
    /**
     * All twelve casts run together when this object is first accessed, and each val then keeps
     * the same function object for every caller.
     */
    val badges = Factory.badgesFactory as () -> Badges
    /**
     * The six list initializers each cast a different numbered Factory member, 1 to 6, to a list
     * of its own element type.
     */
    val categoriesTree = Factory.emptyListFactory1 as () -> ArrayList<Category>
    val categories = Factory.emptyListFactory2 as () -> ArrayList<Category>
    val cities = Factory.emptyListFactory3 as () -> ArrayList<City>
    val cityWorkAreas = Factory.emptyListFactory4 as () -> ArrayList<CityWorkAreas>
    val workAreas = Factory.emptyListFactory5 as () -> ArrayList<WorkArea>
    val professionalForm = Factory.professionalFormFactory as () -> ProfessionalForm
    val supportAction = Factory.supportActionsFactory as () -> SupportActions
    val needFilterModal = Factory.needFilterModalFactory as () -> NeedFilterModal
    val showFilter = Factory.tutorialFragmentFactory as () -> MutableFlag
    val user = Factory.userFactory as () -> User
    val forms = Factory.emptyListFactory6 as () -> ArrayList<Form>
}
