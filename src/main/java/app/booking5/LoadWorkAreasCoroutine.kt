/*
 * Loads the city's work areas through CityDataLoader, then switches to the main thread to apply
 * the result to the presenter. A non-null result replaces budgetState.workAreas and opens the
 * address selector with the two flags. AppUtils.showMessage(owner, false) and the request error
 * dialog run afterwards, whether or not data came back.
 */
package app.booking5

import app.util.AppUtils
import android.content.Context
import api.ErrorDialogs
import api.sync.CityDataLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadWorkAreasCoroutine(
    private val context: Context,
    private val owner: BudgetSummaryPresenter,
    private val flagFirst: Boolean,
    private val flagSecond: Boolean
){

    suspend fun run(){
        val result = CityDataLoader.loadCityWorkAreas(
            context, handleLoading = true)
        withContext(Dispatchers.Main) {
            (result.data as ArrayList<es.zalvivo.webel.models.internal.city.WorkArea>?)?.let {
                owner.budgetState.workAreas.clear()
                owner.budgetState.workAreas.addAll(it)
                owner.showAddressSelector(flagFirst, flagSecond)
            }
            AppUtils.showMessage(owner, false)
            ErrorDialogs.showRequestError(context, result = result.response,
                onAcceptWithNoAction = CartRefreshCallback(flagSecond,
                    owner, 2))
        }
    }
}
