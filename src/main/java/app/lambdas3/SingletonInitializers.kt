/*
 * Builds zero-argument factory objects, each of which makes a new object chosen by the index it
 * was created with. The companion holds one shared instance for each index from 0 to 11. invoke
 * maps the index through a when to a Badges, ProfessionalForm, SupportActions, NeedFilterModal,
 * User, an enabled MutableFlag or a new empty list.
 */
package app.lambdas3

import es.zalvivo.webel.models.ProfessionalForm
import es.zalvivo.webel.models.User
import es.zalvivo.webel.models.internal.Badges
import es.zalvivo.webel.models.internal.NeedFilterModal
import es.zalvivo.webel.models.internal.SupportActions

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * index is fixed at construction and decides in invoke what is built; the 0 passed to Lambda is
 * the arity that matches Function0.
 */
class SingletonInitializers(val index: Int) : Lambda<Any>(0), Function0<Any> {

    companion object {
        val badgesFactory = SingletonInitializers(0)
        val emptyListFactory1 = SingletonInitializers(1)
        val emptyListFactory2 = SingletonInitializers(2)
        val emptyListFactory3 = SingletonInitializers(3)
        val emptyListFactory4 = SingletonInitializers(4)
        val emptyListFactory5 = SingletonInitializers(5)
        val professionalFormFactory = SingletonInitializers(6)
        val supportActionsFactory = SingletonInitializers(7)
        val needFilterModalFactory = SingletonInitializers(8)
        val tutorialFragmentFactory = SingletonInitializers(9)
        val userFactory = SingletonInitializers(10)
        val emptyListFactory6 = SingletonInitializers(11)
    }

    /**
     * Every branch builds the same new empty list, so indices 1 to 5, 11 and any other index each
     * get an independent empty ArrayList on each call.
     */
    fun createEmptyList(): ArrayList<*> =
        when (index) {
            1 -> arrayListOf<Nothing>()
            2 -> arrayListOf<Nothing>()
            3 -> arrayListOf<Nothing>()
            4 -> arrayListOf<Nothing>()
            5 -> arrayListOf<Nothing>()
            else -> arrayListOf<Nothing>()
        }

    /**
     * A new object is made on every call, so no two callers share a result; 11 and any index above
     * 10 fall to the else branch and get an empty list.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> Badges()
            1 -> createEmptyList()
            2 -> createEmptyList()
            3 -> createEmptyList()
            4 -> createEmptyList()
            5 -> createEmptyList()
            6 -> ProfessionalForm()
            7 -> SupportActions()
            8 -> NeedFilterModal()
            // Index 9 yields a MutableFlag that is already enabled.
            9 -> MutableFlag().apply { enabled = true }
            10 -> User()
            else -> createEmptyList()
        }
    }
}
