/*
 * Lists the client's wallet and its transactions in a loading recycler that pages, and wires
 * refund, booking, withdraw and help actions. onCreate checks six views, builds a SixViewBinding,
 * sets up the adapter and its callbacks, and shows a veil. It then clears the paging cookie and,
 * in one coroutine, loads the wallet and then the first page of transactions. loadWallet and
 * loadTransactions fetch from WalletRepository and pass the result to SetWalletAction or
 * UpdateTransactionsAction on IoDispatcher.dispatcher. updateHeaderWallet keeps a single HEADER
 * row at the top, and showEmptyStateIfNeeded adds an EMPTY_STATE row when no ITEM row exists. A
 * local broadcast reloads only the wallet, and the withdraw method choice arrives through onEvent.
 */
package es.zalvivo.webel.domain.payments.payment.balance.myClientBalance

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.SixViewBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import app.balance.WalletRecyclerData
import app.balance.BalanceTransactionAdapter
import app.balance.WithdrawMyClientBalanceDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster
import clientbalance.BookingViewerLauncher
import clientbalance.LoadTransactionsAction
import clientbalance.LoadWalletAction
import clientbalance.MyClientBalanceModel
import clientbalance.RefundViewerLauncher
import clientbalance.SetWalletAction
import clientbalance.UpdateTransactionsAction
import dispatch.MainDispatcherHolder as IoDispatcher
import app.model.ListItemType
import app.model.PaymentMethodType
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.domain.payments.payment.balance.infoClientBalance.InfoClientBalanceActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.setOnSafeClickListener
import api.sync.WalletRepository
import views.ViewFinder
import kotlinx.coroutines.withContext

class MyClientBalanceActivity : BaseActivity<MyClientBalanceModel>() {
    lateinit var binding: SixViewBinding
    var pendingRequest: WithdrawMyClientBalanceDialog? = null
    /**
     * lateinit and assigned only at the end of a successful onCreate, yet onDestroy reads it.
     */
    lateinit var broadcastReceiver: BroadcastReceiver

    /**
     * Holds the cookie that loadTransactions sends as the page token and the wallet that
     * updateHeaderWallet puts into the header row.
     */
    var dataModel = MyClientBalanceModel()

    override fun getBaseModel(): BaseDataModel = dataModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflated without a parent, so the returned view is the layout root that the binding
        // wraps.
        val view = layoutInflater.inflate(R.layout.activity_my_client_balance, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.clTitle
        // Each lookup stores its id in missingId before searching, so a null result leaves that id
        // for the message below.
        val clTitle = ViewFinder.findChildViewById(view, R.id.clTitle) as ConstraintLayout?
        if (clTitle != null) {
            missingId = R.id.guideline134
            val guideline134 = ViewFinder.findChildViewById(view, R.id.guideline134) as Guideline?
            if (guideline134 != null) {
                missingId = R.id.guideline135
                val guideline135 = ViewFinder.findChildViewById(view, R.id.guideline135) as Guideline?
                if (guideline135 != null) {
                    missingId = R.id.ivBack
                    val ivBack = ViewFinder.findChildViewById(view, R.id.ivBack) as WebelBackButton?
                    if (ivBack != null) {
                        missingId = R.id.rvTransactions
                        val rvTransactions =
                            ViewFinder.findChildViewById(view, R.id.rvTransactions) as WebelLoadingRecyclerView<Any?>?
                        if (rvTransactions != null) {
                            missingId = R.id.txtTitle
                            val txtTitle = ViewFinder.findChildViewById(view, R.id.txtTitle) as TextView?
                            if (txtTitle != null) {
                                // Built only once all six lookups return non-null; the trailing 13
                                // is passed as is.
                                binding = SixViewBinding(
                                    view as ConstraintLayout, clTitle, guideline134, guideline135,
                                    ivBack, rvTransactions, txtTitle, 13
                                )
                                // binding.getRoot() returns the root view handed to the binding, so the
                                // content view is the inflated layout.
                                setContentView(binding.getRoot())

                                (binding.i as WebelBackButton).setOnSafeClickListener {
                                    // The back button only closes this screen.
                                    finish()
                                }

                                (binding.j as WebelLoadingRecyclerView<Any>).setAdapter(
                                    BalanceTransactionAdapter(this@MyClientBalanceActivity)
                                )
                                (binding.j as WebelLoadingRecyclerView<*>).setRecyclerLayoutManager(
                                    LinearLayoutManager(this@MyClientBalanceActivity)
                                )

                                (binding.j as WebelLoadingRecyclerView<*>).fillVeilPlaceholders(10)
                                (binding.j as WebelLoadingRecyclerView<*>).setStartSpacing(32)
                                (binding.j as WebelLoadingRecyclerView<*>).showVeil()

                                (binding.j as WebelLoadingRecyclerView<*>).setOnLoadMoreDataListener {
                                    launchCoroutine {
                                        // Each load-more request passes refresh false, so the
                                        // stored cookie is kept and sent as the page token for the
                                        // next page.
                                        loadTransactions(false)
                                    }
                                }

                                val transactionsAdapter =
                                    (binding.j as WebelLoadingRecyclerView<*>).getAdapter() as? BalanceTransactionAdapter
                                // A refund opens its viewer, a transaction its booking, and
                                // withdraw loads the withdraw methods to choose from.
                                transactionsAdapter?.onRefundClick = RefundViewerLauncher(this@MyClientBalanceActivity)
                                transactionsAdapter?.onItemClick = BookingViewerLauncher(this@MyClientBalanceActivity)
                                // The UI loading state turns on at once on the main path, while
                                // LoadWalletAction runs later inside the launched coroutine.
                                transactionsAdapter?.onWithdrawClick = { setLoadingOnUi(true); launchCoroutine { LoadWalletAction(this@MyClientBalanceActivity)() } }
                                // Help opens the client balance info screen on top of this one.
                                transactionsAdapter?.onHelpClick = {
                                    startActivity(
                                        Intent(this@MyClientBalanceActivity, InfoClientBalanceActivity::class.java)
                                    )
                                }

                                val recycler = binding.j as WebelLoadingRecyclerView<*>
                                // forwardEnabled and the loading flag are both set false before
                                // the veil is shown again.
                                recycler.forwardEnabled = false
                                recycler.setLoading(false)
                                (binding.j as WebelLoadingRecyclerView<*>).showVeil()
                                // This is to ensure that the cookie is null
                                dataModel.cookie = null

                                // Called on the same view whose veil and loading state were set
                                // just above.
                                WebelLoadingRecyclerView.refreshLoadingState(binding.j as WebelLoadingRecyclerView<*>)
                                launchCoroutine {
                                    // The first load fetches the wallet, then the first page of
                                    // transactions under it; later pages come by paging.
                                    loadWallet()
                                    // Runs only after loadWallet returns, because both calls share
                                    // one coroutine, and it uses the cookie cleared above.
                                    loadTransactions(false)
                                }

                                // Every matching broadcast starts a new coroutine that reloads
                                // only the wallet; transactions are not fetched again here.
                                broadcastReceiver = object : BroadcastReceiver() {
                                    override fun onReceive(context: Context?, intent: Intent?) {
                                        launchCoroutine {
                                            loadWallet()
                                        }
                                    }
                                }

                                val filter = IntentFilter()
                                // Only this action string matches; the filter has no categories or
                                // data.
                                filter.addAction("BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE")
                                // LocalBroadcastManager delivers only broadcasts sent inside this
                                // app process, not system or other apps' broadcasts.
                                LocalBroadcaster.getInstance(this).apply {
                                    registerReceiver(broadcastReceiver, filter)
                                }
                                // Returning here is the only way past the throw below.
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // For example, a missing rvTransactions yields a message ending in the
        // package:id/rvTransactions form.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * A withdraw method choice turns on the UI loading state and withdraws the balance to it; the
     * withdrawal's transactions go under the header.
     */
    override fun onEvent(data: Any?, event: String) {
        // Any event other than withdrawMethodSelected is ignored, as is data that is not a Pair.
        when (event) {
            "withdrawMethodSelected" -> {
                (data as? Pair<*, *>)?.let { result ->
                    val method = result.first as PaymentMethodType
                    // first is a hard cast, so a value that is not a PaymentMethodType throws
                    // ClassCastException. second is a soft cast, so a missing or non-String id is
                    // passed on as null.
                    val id = result.second as? String

                    // Loading turns on before the coroutine starts, so it shows while
                    // LoadTransactionsAction is pending.
                    setLoadingOnUi(true)

                    launchCoroutine {
                        LoadTransactionsAction(this@MyClientBalanceActivity, method, id)()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, which needs the receiver assigned in onCreate.
        LocalBroadcaster.getInstance(this@MyClientBalanceActivity)
            .unregisterReceiver(broadcastReceiver)

        super.onDestroy()
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        dataModel = model as MyClientBalanceModel
    }

    /**
     * Suspends until both the fetch and SetWalletAction finish, which lets onCreate start the
     * transaction load strictly after the wallet is set.
     */
    suspend fun loadWallet() {
        val data = WalletRepository.loadWallet(
            context = this@MyClientBalanceActivity,
            refresh = false
        )
        withContext(IoDispatcher.dispatcher) {
            SetWalletAction(data, this@MyClientBalanceActivity)()
        }
    }

    /**
     * refresh true clears the cookie so the request goes out with a null page token. false sends
     * whatever token dataModel holds.
     */
    suspend fun loadTransactions(refresh: Boolean) {
        if (refresh) {
            dataModel.cookie = null
        }

        val cookie = dataModel.cookie
        // The repository call always gets refresh false; the refresh argument reaches only
        // UpdateTransactionsAction.
        val data = WalletRepository.loadWalletTransactions(
            context = this@MyClientBalanceActivity,
            pageToken = cookie,
            refresh = false
        )
        withContext(IoDispatcher.dispatcher) {
            UpdateTransactionsAction(data, this@MyClientBalanceActivity, refresh)()
        }
    }

    /**
     * First call with no header inserts a HEADER row at 0 and hides the veil. Later calls find
     * that row, swap in the current wallet and notify position 0. Both paths then scroll to the
     * start.
     */
    fun updateHeaderWallet() {
        // Every item is cast to WalletRecyclerData inside find, so an item of any other type
        // throws ClassCastException.
        val headerItem =
            (binding.j as WebelLoadingRecyclerView<*>).getAdapter().items
                .find { (it as WalletRecyclerData).recyclerType == ListItemType.HEADER } as? WalletRecyclerData

        if (headerItem != null) {
            // notifyItemChanged(0) depends on the header sitting at position 0, where the else
            // branch inserts it.
            headerItem.wallet = dataModel.wallet
            (binding.j as WebelLoadingRecyclerView<*>).getAdapter().notifyItemChanged(0)
        } else {
            (binding.j as WebelLoadingRecyclerView<Any?>).insertItem(
                item = WalletRecyclerData(
                    recyclerType = ListItemType.HEADER,
                    wallet = dataModel.wallet
                ),
                atPosition = 0
            )
            (binding.j as WebelLoadingRecyclerView<*>).hideVeil()
        }
        (binding.j as WebelLoadingRecyclerView<*>).scrollToStart(0)
    }

    /**
     * Turns loading off, then inserts an EMPTY_STATE row with atPosition null only when no ITEM
     * row exists. A list holding only [HEADER] gets one, while [HEADER, ITEM] does not.
     */
    fun showEmptyStateIfNeeded() {
        (binding.j as WebelLoadingRecyclerView<*>).setLoading(false)
        val itemType =
            (binding.j as WebelLoadingRecyclerView<*>).getAdapter().items
                .find { (it as WalletRecyclerData).recyclerType == ListItemType.ITEM }
        // A HEADER or an EMPTY_STATE row alone does not count as content here.
        if (itemType == null) {
            (binding.j as WebelLoadingRecyclerView<Any?>).insertItem(
                item = WalletRecyclerData(
                    recyclerType = ListItemType.EMPTY_STATE
                ),
                atPosition = null
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
