package callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.badges.ApiCallManager
import app.billing.BillingMethodViewModel
import app.booking5.BudgetSummaryPresenter
import app.calendarsync.AcceptanceInfoDialogFragment
import app.favorites2.FavoriteListActions
import app.model.ActivityNavigator
import app.model.SettingsCategory
import app.ui.helpers.BaseListActivity
import app.util.AppUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.PaymentData
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.payment.billingMethod.BillingMethodActivity
import es.zalvivo.webel.domain.payments.payment.myPaymentMethods.MyPaymentMethodsActivity
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity
import es.zalvivo.webel.domain.professionals.favorites.favoriteList.FavoriteListActivity
import es.zalvivo.webel.domain.user.profile.professional.ProfileProfessionalFragment
import es.zalvivo.webel.models.BankAccount
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * One callback class that screens and presenters hand to result launchers, Play services tasks and
 * the keyboard listener, to be called back into [target]; [kind] picks the branch and fixes what
 * type target is. [T] is the result type of the launcher or task it is given to.
 */
class ActivityCallback<T>(private val target: Any, private val kind: Int) :
    ActivityResultCallback<T>, OnCompleteListener<T>, KeyboardVisibilityEventListener {

    /** Play services tasks: the last location (6), Google Pay data (8) and the Google sign-outs (9, 10, 11). */
    override fun onComplete(task: Task<T>) {
        when (kind) {
            6 -> {
                // The cached location may be absent; then the fused updates started beside this
                // request deliver the first fix.
                val location = if (task.isSuccessful) task.result as Location? else null
                if (location != null) {
                    (target as SearchAddressActivity).onLocationChanged(location)
                }
            }
            8 -> {
                val presenter = target as BudgetSummaryPresenter
                val paymentData = if (task.isSuccessful) task.result as PaymentData? else null
                if (paymentData != null) {
                    presenter.onGooglePaySuccess(paymentData)
                } else {
                    AppUtils.showLoading(presenter, false)
                    presenter.showGooglePayError()
                }
            }
            // Signed out of Google from a profile (11 professional, 9 client): the session ends,
            // then the welcome screen opens on a cleared task stack.
            11 -> (target as ProfileProfessionalFragment).context?.let { signOff(it) }
            9 -> signOff(target as Context)
            // 10: the account was deleted, and its session ended before this sign-out.
            else -> openLanding(target as Context)
        }
    }

    private fun signOff(context: Context) {
        ApiCallManager.logout(context, SettingsCategory.SHARED_PREFERENCES) { openLanding(context) }
    }

    private fun openLanding(context: Context) {
        ActivityNavigator(context, finishCaller = true, newTask = true).landingIntent()
    }

    /** The list screens' keyboard (15): once it hides, the field being edited gives up its focus. */
    override fun onVisibilityChanged(isOpen: Boolean) {
        if (!isOpen) {
            (target as BaseListActivity).currentFocus?.clearFocus()
        }
    }

    /** Activity results; -1 is RESULT_OK. */
    override fun onActivityResult(result: T) {
        val activityResult = result as ActivityResult
        val ok = activityResult.resultCode == Activity.RESULT_OK
        when (kind) {
            19 -> {
                // The loading shown before the login/register flow opened is hidden on any result.
                (target as BaseActivity<*>).setLoadingOnUi(false)
                finishWithResult(ok, activityResult.data)
            }
            22 -> {
                // The IBAN screen returns the saved account under "bankAccount".
                val activity = target as BillingMethodActivity
                val data = activityResult.data
                if (ok && data != null && data.hasExtra("bankAccount")) {
                    val viewModel: BillingMethodViewModel = activity.viewModel
                    viewModel.bankAccount = data.getSerializableExtra("bankAccount") as BankAccount?
                    viewModel.saved = true
                    activity.bindBankAccount()
                }
            }
            23 -> if (ok) (target as MyPaymentMethodsActivity).loadCards()
            // The list is reset and loaded again from its first page: on OK, and when the listing
            // viewer comes back cancelled with the favourite toggled there ("listingId", "isFavorite").
            25 -> if (ok || activityResult.data?.hasExtra("isFavorite") == true) FavoriteListActions(target as FavoriteListActivity, 2).invoke()
            26 -> if (!ok) (target as AcceptanceInfoDialogFragment).showPermissionsNotAcceptedDialog()
            // 17, 18 (login), 20, 21 (phone verification), 27, 28 (listing creation): the flow
            // opened from this screen finished, so this screen finishes with it.
            else -> finishWithResult(ok, activityResult.data)
        }
    }

    private fun finishWithResult(ok: Boolean, data: Intent?) {
        if (ok) {
            val activity = target as Activity
            activity.setResult(Activity.RESULT_OK, data ?: Intent())
            activity.finish()
        }
    }
}
