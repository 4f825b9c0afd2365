package es.zalvivo.webel.domain.payments.payment.balance.myProfessionalBalance

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.firebase.messaging.AlertDialogBuilder

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.databinding.ActivityMyProfessionalBalanceBinding
import es.zalvivo.webel.models.BankAccount
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.payments.Transaction

import app.dispatch.MultiAdapter

import app.changelog.FillMode

import app.model.ListItemType
import app.model.PaymentStatus2 as PaymentStatus
import app.data.TextStyler

import api.sync.PaymentRequests
import api.sync.VerificationApi

import app.balance.BalanceRecyclerData
import app.balance.ProfessionalTransactionsAdapter
import app.balance.TransferProfessionalBalanceDialog

import balance.BalanceDialogActions
import balance.BalanceInfoOpener
import balance.BalanceLoadingHider
import balance.BalanceModel
import balance.BalanceNoOpAction
import balance.BalancePhoneVerifier
import balance.BalanceResultHandler
import balance.BalanceWithdrawVerifier
import balance.DismissLoadingIndicator
import balance.HideLoadingIndicator
import balance.LoadBalanceFlow
import balance.ShowLoadingIndicator
import balance.transferBalance

import app.dimens.setOnSafeClickListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Activity for displaying and managing a professional's balance.
 *
 * This activity extends `BaseActivity<BalanceModel>` and is responsible for handling user interactions
 * related to the balance management, including displaying balance details, transactions, and related UI elements.
 *
 * @property balanceModel The model containing the balance data.
 * @property loadingDialog The dialog shown during balance transfer.
 * @property binding View binding for the activity layout.
 * @property defaultResultLauncher Launcher for handling default activity results.
 * @property firstResultLauncher Launcher for handling the first specific activity result.
 * @property secondResultLauncher2 Launcher for handling the second specific activity result.
 * @property thirdResultLauncher Launcher for handling the third specific activity result.
 * @property fourthResultLauncher Launcher for handling the fourth specific activity result.
 * @property fifthResultLauncher Launcher for handling the fifth specific activity result.
 */
class MyProfessionalBalanceActivity : BaseActivity<BalanceModel>() {

    /** The model containing the balance data. */
    var balanceModel: BalanceModel = BalanceModel()

    /** The dialog shown during balance transfer. */
    var loadingDialog: TransferProfessionalBalanceDialog? = null

    /** View binding for the activity layout. */
    lateinit var binding: ActivityMyProfessionalBalanceBinding

    /** Launcher for handling default activity results. */
    val defaultResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MultiAdapter(21))

    /** Launcher for handling the first specific activity result. */
    val firstResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BalanceResultHandler(0, this))

    /** Launcher for handling the second specific activity result. */
    val secondResultLauncher2 =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BalanceResultHandler(1, this))

    /** Launcher for handling the third specific activity result. */
    val thirdResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BalanceResultHandler(2, this))

    /** Launcher for handling the fourth specific activity result. */
    val fourthResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BalanceResultHandler(3, this))

    /** Launcher for handling the fifth specific activity result. */
    val fifthResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BalanceResultHandler(4, this))

    // -------------------------------------------------------------------------------------
    // Initialization
    // -------------------------------------------------------------------------------------

    /**
     *  Called when the activity is starting.
     * Initializes the activity, sets up the layout, and binds essential event handlers.
     *
     * @param savedInstanceState The saved state of the activity, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize activity with standard configurations.
        initActivity(savedInstanceState, true)

        // Inflate the layout using view binding.
        binding = ActivityMyProfessionalBalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Associate back button and attach click listeners or behaviors.
        val backButton: WebelBackButton = binding.ivBack
        backButton.setOnSafeClickListener { onBackPressed() }

        // Initialize recycler view with the required adapter, layout manager, and event listeners.
        binding.rvTransactions.adapter = ProfessionalTransactionsAdapter(this)
        binding.rvTransactions.setRecyclerLayoutManager(LinearLayoutManager(this))

        // Prepare placeholders (for a "veil" effect) and configure data-loading behavior.
        binding.rvTransactions.fillVeilPlaceholders(10)
        binding.rvTransactions.showVeil()
        binding.rvTransactions.setOnLoadMoreDataListener(BalanceDialogActions(1, this))

        // Configure click handlers for the header, the items and the empty state of the list.
        (binding.rvTransactions.adapter as ProfessionalTransactionsAdapter?)?.also { adapter ->
            adapter.onHeaderClick = BalanceInfoOpener(this)
            adapter.onItemClick = BalancePhoneVerifier(this)
            adapter.onEmptyActionClick = BalanceWithdrawVerifier(this)
        }

        // Disable "forward" functionality and ensure the UI shows a loading state.
        binding.rvTransactions.forwardEnabled = false
        // Loading is cleared here and the veil shown again, so only the placeholders indicate
        // pending data.
        binding.rvTransactions.setLoading(false)
        binding.rvTransactions.showVeil()

        // Initialize internal model and set default loading state.
        balanceModel.nextCursor = null
        binding.rvTransactions.refreshLoadingState()

        // Add a header item to the recycler view for balance-related data.
        binding.rvTransactions.insertItem(
            BalanceRecyclerData(
                recyclerType = ListItemType.HEADER,
                myBalance = balanceModel.myBalance
            )
        )

        // Initialize balance data asynchronously via a coroutine.
        BalanceDialogActions(1, this)()

        // Perform additional data or UI loading actions.
        loadTransactions()
    }

    override fun getBaseModel(): BaseDataModel = balanceModel

    override fun restoreBaseModel(model: BaseDataModel) {
        // Any model that is not a BalanceModel throws ClassCastException here.
        balanceModel = model as BalanceModel
    }

    // -------------------------------------------------------------------------------------
    // Core Methods
    // -------------------------------------------------------------------------------------

    /**
     * Loads transactions for the balance screen.
     * Displays a loading state and triggers a background coroutine to load data.
     */
    fun loadTransactions() {
        // Switches the UI into loading with normal fill before the flow starts, so results never
        // arrive on a screen that is not loading.
        setLoadingOnUi(true, FillMode.NORMAL_FILL) // Show loading indicator with normal fill mode.
        launchCoroutine { LoadBalanceFlow(this@MyProfessionalBalanceActivity)() } // Initiate a coroutine to load and process transaction data.
    }

    /**
     * Updates the header section of the recycler view with the latest balance information.
     * Searches for the header of type `ListItemType.HEADER` and updates its balance data.
     */
    fun updateHeader() {
        // Find the header item in the recycler view and update its balance data.
        (binding.rvTransactions.adapter.items.find { (it as BalanceRecyclerData).recyclerType == ListItemType.HEADER } as? BalanceRecyclerData)?.apply {
            myBalance = balanceModel.myBalance
        }
        // Notify the adapter about the header change to refresh its UI.
        binding.rvTransactions.adapter.notifyItemChanged(0)
    }

    /**
     * Loads bank account information for the current user.
     *
     * Optimizes the process by only fetching data if needed.
     *
     * @param forceLoad Controls when to fetch fresh bank account data from the network.
     * @return Boolean indicating success or failure of the operation.
     */
    suspend fun loadBankAccount(forceLoad: Boolean): Boolean {
        // Early return if no bank account is associated with the current balance
        if (balanceModel.myBalance.bankAccount == null) return false

        // Skip reloading if data already exists and force reload isn't requested
        if (balanceModel.bankAccount != null && !forceLoad) {
            return true
        }

        // Show loading indicator during network operations
        withContext(Dispatchers.Main) { ShowLoadingIndicator(this@MyProfessionalBalanceActivity)() }

        // Attempt to fetch fresh bank account data from the server
        val result = PaymentRequests.fetchProfessionalBankAccount(this, forceRefresh = true)
        val bankAccount = result.data as BankAccount?

        return if (bankAccount == null) {
            // Handle case where bank account data couldn't be retrieved from server
            withContext(Dispatchers.Main) { DismissLoadingIndicator(this@MyProfessionalBalanceActivity)() }
            false
        } else {
            // Update local model with fresh bank account data and hide loading indicator
            balanceModel.bankAccount = bankAccount
            withContext(Dispatchers.Main) { HideLoadingIndicator(this@MyProfessionalBalanceActivity)() }
            true
        }
    }

    /**
     * Displays an empty state if no transactions are available.
     * Inserts an empty state item in the recycler view if no transactions are present.
     */
    fun updateEmptyState() {
        binding.rvTransactions.hideVeil()
        binding.rvTransactions.setLoading(false)

        // If there are no transactions in the list, add an empty state item.
        if (binding.rvTransactions.adapter.items.find { (it as BalanceRecyclerData).recyclerType == ListItemType.ITEM } == null) {
            binding.rvTransactions.insertItem(BalanceRecyclerData(ListItemType.EMPTY_STATE))
        }
    }

    /**
     * Handles the result of actions such as withdrawing money.
     * Depending on the action and result, triggers appropriate responses.
     * The "result" parameter is the result of the action (e.g., Boolean for instant or standard payout),
     * and "action" is a string indicating the action type (e.g., "withdrawMoney").
     */
    override fun onEvent(result: Any?, action: String?) {
        when (action) {
            "withdrawMoney" -> {
                // A missing or non-Boolean result falls back to false, so the payout type becomes
                // standard rather than instant.
                val instantPayOut = result as? Boolean ?: false
                // Only act while the activity is still alive.
                if (!this@MyProfessionalBalanceActivity.isFinishing && !this@MyProfessionalBalanceActivity.isDestroyed) {
                    // The transfer dialog is closed before the loading state is shown, so the two
                    // never overlap.
                    loadingDialog?.dismiss()
                    this@MyProfessionalBalanceActivity.setLoadingOnUi(true)
                    launchCoroutine { transferBalance(this@MyProfessionalBalanceActivity, instantPayOut) }
                }
            }
        }
    }

    // --------------------------------------------------------------------
    // Withdrawal Flow
    // --------------------------------------------------------------------

    // Function to handle the withdrawal process.
    fun withdraw(instantPayOut: Boolean) {
        // Create a new transaction for payout.
        val transaction = Transaction().apply {
            type = if (instantPayOut) PaymentStatus.PAY_OUT_INSTANT else PaymentStatus.PAY_OUT_STANDARD
            money.amount = balanceModel.myBalance.balance.available
            additional = Transaction.Additional()
            val alias = balanceModel.myBalance.bankAccount?.alias
            if (alias != null) {
                // Set the bank account's last 4 digits.
                additional?.bankAlias = alias.substring(alias.length - 4, alias.length)
            }
        }

        // Insert the transaction into the recycler view.
        binding.rvTransactions.insertItem(
            BalanceRecyclerData(transaction = transaction),
            atPosition = 2
        )
        binding.rvTransactions.recycler.scrollToPosition(0)

        // Set available balance to 0 after the withdrawal.
        balanceModel.myBalance.balance.available = 0

        // Update the UI and refresh data.
        updateEmptyState()
        // Pushes the now-zero available balance into the header item, then redraws it.
        updateHeader()
    }

    companion object {
        const val NO_FLAGS = 0

        /**
         * Displays an alert dialog in the [MyProfessionalBalanceActivity] telling the user
         * that verification is blocked, with part of the text highlighted and clickable.
         */
        fun showVerificationBlockedDialog(activity: MyProfessionalBalanceActivity) {
            AlertDialogBuilder(activity)
                .apply {
                    setTitle(R.string.verification_blocked_dialog_title)
                    setMessage(
                        TextStyler(activity, R.string.verification_blocked_dialog_text)
                            .apply {
                                applyStyle(R.string.verification_blocked_dialog_text_bold, R.style.RobotoBold14Professional)
                                // Only the bold span of the message is clickable, and it opens the
                                // dialog action with code 0.
                                setOnClick(R.string.verification_blocked_dialog_text_bold, BalanceDialogActions(0, activity))
                            }
                            .build()
                    )
                    setPositiveButton(R.string.understood)
                    show(BalanceNoOpAction.FIRST)
                }
        }
        // -------------------------------------------------------------------------------------
        // Verification Methods
        // -------------------------------------------------------------------------------------

        /**
         * Checks and updates the verification status for the user.
         *
         * @param activity The current `MyProfessionalBalanceActivity` instance.
         */
        suspend fun checkVerificationUpdate(activity: MyProfessionalBalanceActivity) {
            val preferences: SharedPreferences =
                activity.getSharedPreferences("backToForegroundPreferences", Context.MODE_PRIVATE)
            // Check if a verification update is needed based on shared preferences.
            if (!preferences.getBoolean("needVerificationUpdate", false)) return

            // Enable loading on the UI and refresh the verification status.
            activity.setLoadingOnUi(true)
            // The loading state was enabled just before this call. The withContext below always
            // runs afterwards to hide it on the main thread.
            VerificationApi.refreshVerificationStatus(activity)

            // Continue on the main thread.
            withContext(Dispatchers.Main) { BalanceLoadingHider(activity).run() }
        }
    }

}
