/*
 * Runs a payment step as a suspend block that takes a CoroutineScope. execute sends the browser
 * info for the given key through UiUtils, then switches to Dispatchers.Main and hands the returned
 * ApiResult to PaymentResultCoroutine, which updates the fragment.
 */
package ui.home

import android.content.Context
import androidx.fragment.app.FragmentActivity
import es.zalvivo.webel.domain.platform.home.ServiceClientFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.dimens.UiUtils
import app.dimens.submitBrowserInfo

class PaymentFlowCoroutine(private val context: Context, private val fragmentManager: FragmentActivity?, private val key: String, private val fragment: ServiceClientFragment) : suspend (CoroutineScope) -> Unit {

    /** The trailing argument is the caller's continuation slot and is not used. */
    constructor(context: Context, fragmentManager: FragmentActivity?, key: String, fragment: ServiceClientFragment, unused: Any?) :
        this(context, fragmentManager, key, fragment)

    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute() {
        val response = UiUtils.submitBrowserInfo(context = context, supportFragmentManager = fragmentManager, key = key, dialogMessage = null, closePayment = true)
        // PaymentResultCoroutine touches the fragment's views, so that step runs on the main
        // thread whatever dispatcher invoke was called on.
        withContext(Dispatchers.Main) {
            PaymentResultCoroutine(response, fragment).execute()
        }
    }
}
