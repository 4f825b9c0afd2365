/*
 * Click handler that opens the category search screen through the fragment's filter launcher,
 * using the context given at construction rather than the fragment's own.
 */
package ui.home

import android.content.Context
import android.view.View
import app.model.ActivityNavigator
import es.zalvivo.webel.domain.platform.home.SearchClientFragment

class SearchInfoAction(
    private val context: Context,
    private val fragment: SearchClientFragment,
) : (View) -> Unit {
    override fun invoke(v: View) {
        ActivityNavigator(
            context,
            fragment.filterLauncher,
        ).searchCategoryIntent()
    }
}
