/*
 * Lists the user's bookings in a loading recycler view that shows a veil of placeholders while
 * data arrives, above a tappable panel with the client balance and a badge. onCreate binds the
 * layout and wires the click and load-more actions. It then captures the layout's default
 * backgrounds, paints the balance, primes the list and starts loading at once. A local broadcast
 * receiver for the balance and badge actions is registered at the end of onCreate and unregistered
 * in onDestroy. updateListVisibility ends the loading state and picks between the list and the
 * empty-state view, updateBalance repaints the panel from the user singleton, and the view model
 * is the state restored by the base class.
 */
package es.zalvivo.webel.domain.payments.payment.bookings.bookingsList

import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcastHub
import app.bindings.ProfileDescriptionBinding
import app.broadcast.receivers.DispatchingReceiver
import app.dimens.hide
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.show
import app.model.AppScreen
import bookingslist.BookingsListAction
import bookingslist.BookingsListModel
import bookingslist.OnNewBookingClick
import bookingslist.OpenBookingViewer
import bookingslist.OpenNewBookingDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.badges.BadgeUpdater
import views.ViewFinder
import compat.ColorUtils
import app.bookings.BookingsAdapter

class BookingsListActivity : BaseActivity<BookingsListModel>() {

    companion object {
        const val CODE_NONE: Int = 0
    }

    lateinit var binding: ProfileDescriptionBinding

    /**
     * Assigned at the end of onCreate; onDestroy reads it unconditionally, so it must be set by
     * then.
     */
    lateinit var broadcastReceiver: DispatchingReceiver

    var viewModel = BookingsListModel()

    /**
     * Constant states of the layout's original drawables, kept so that updateBalance can build
     * fresh copies when the active look is removed; null if the view had no background.
     */
    private var defaultIconBackground: Drawable.ConstantState? = null

    private var defaultPanelBackground: Drawable.ConstantState? = null

    override fun getBaseModel(): BaseDataModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        val view = layoutInflater.inflate(R.layout.activity_bookings_list, null, false)

        // Finds a child of the inflated layout, failing when it is missing
        fun requireChild(id: Int): View = ViewFinder.findChildView(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name if the layout lacks that view.
        val clMyBalance = requireChild(R.id.clMyBalance) as ConstraintLayout
        val constraintLayout12 = requireChild(R.id.constraintLayout12) as ConstraintLayout
        val constraintLayout27 = requireChild(R.id.constraintLayout27) as ConstraintLayout
        requireChild(R.id.guideline3192) as Guideline
        requireChild(R.id.guideline3202) as Guideline
        val ivArrow = requireChild(R.id.ivArrow) as ImageView
        val ivBadge = requireChild(R.id.ivBadge) as ImageView
        val ivMyBalance = requireChild(R.id.ivMyBalance) as ImageView
        val rvTransactions = requireChild(R.id.rvTransactions) as WebelLoadingRecyclerView<*>
        val textView12 = requireChild(R.id.textView12) as TextView
        val txtBalance = requireChild(R.id.txtBalance) as TextView
        val upperBar = requireChild(R.id.upperBar) as WebelUpperBar
        val view232 = requireChild(R.id.view232) as WebelSeparatorView
        val webelEmptyRecyclerView = requireChild(R.id.webelEmptyRecyclerView) as WebelEmptyRecyclerView
        val root = view as ConstraintLayout
        binding = ProfileDescriptionBinding(
            root, clMyBalance, constraintLayout12, constraintLayout27, ivArrow, ivBadge, ivMyBalance,
            rvTransactions, textView12, txtBalance, upperBar, view232, webelEmptyRecyclerView
        )
        setContentView(root)

        (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener(BookingsListAction(this, 1))

        binding.descriptionContainer.setDefaultTouchListener()
        binding.descriptionContainer.setOnSafeClickListener(OnNewBookingClick(this))
        // Captured before updateBalance runs, because that call may replace these backgrounds and
        // the active look would then be saved as the default.
        defaultIconBackground = binding.verifiedIcon.background?.constantState
        defaultPanelBackground = binding.descriptionContainer.background?.constantState

        updateBalance()
        (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).apply {
            adapter = BookingsAdapter(this@BookingsListActivity)
            setRecyclerLayoutManager(LinearLayoutManager(this@BookingsListActivity))
            fillVeilPlaceholders(10)
            showVeil()
            setOnLoadMoreDataListener(BookingsListAction(this@BookingsListActivity, 0))
            (adapter as? BookingsAdapter)?.onBookingClick = OpenBookingViewer(this@BookingsListActivity)
            forwardEnabled = false
        }

        (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).apply {
            setLoading(false)
            showVeil()
            viewModel.bookings = null
            refreshLoadingState()
        }
        // Runs the load action immediately instead of waiting for the list to request more data.
        BookingsListAction(this, 0)()

        // Registered last, after the views it may update are bound; the filter's two action
        // strings must match the senders exactly.
        broadcastReceiver = DispatchingReceiver(this, 15)
        val filter = IntentFilter()
        filter.addAction("BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE")
        filter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE")
        LocalBroadcastHub.getInstance(this)
            .registerReceiver(broadcastReceiver, filter)
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        LocalBroadcastHub.getInstance(this)
            .unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    /**
     * A model of another type throws ClassCastException here.
     */
    override fun restoreBaseModel(baseDataModel: BaseDataModel) {
        viewModel = baseDataModel as BookingsListModel
    }

    /**
     * Stops the veil and loading first, so the placeholders never stay on screen. Visibility then
     * depends only on the adapter's item count: with zero items the empty view is shown, the list
     * is hidden and the empty view's button listener is set again.
     */
    fun updateListVisibility() {
        (binding.statisticsCarousel as WebelLoadingRecyclerView<Any>).apply {
            hideVeil()
            setLoading(false)
            if (adapter.items.isNotEmpty()) {
                binding.actionButton.hide()
                binding.statisticsCarousel.show()
            } else {
                binding.actionButton.show()
                binding.statisticsCarousel.hide()
                binding.actionButton.show()
                (binding.actionButton as WebelEmptyRecyclerView)
                    .setOnButtonClickListener(OpenNewBookingDialog(this@BookingsListActivity))
            }
        }
    }

    fun updateBalance() {
        // Reads the global user on each call, so repeated calls reflect the latest balance held by
        // the singleton.
        val balance = UserSingleton.getUser().client.balance
        val formatBalance = balance.getFormatMoney()
        binding.categoryText.text = formatBalance
        // The active look is set when there is a balance; otherwise the layout's original icon and
        // background are restored.
        if (UserSingleton.getUser().client.hasBalance()) {
            binding.verifiedIcon.background = ColorUtils.getDrawable(this, R.drawable.ic_item_my_balance_active)
            binding.descriptionContainer.setBackgroundColor(ColorUtils.getColor(this, R.color.light_client_background))
        } else {
            // newDrawable gives each restore its own drawable instance; a null saved state leaves
            // the view with no background.
            binding.verifiedIcon.background = defaultIconBackground?.newDrawable(resources)
            binding.descriptionContainer.background = defaultPanelBackground?.newDrawable(resources)
        }
        //Si hay badge para activar lo activo, sino, lo oculto
        val isBadgeActive = BadgeUpdater.getMarkedStates(AppScreen.CLIENT_BALANCE)
            .firstOrNull() as Boolean?
        if (isBadgeActive == true) {
            // Reached only when the first marked state is exactly true; an empty list yields null
            // and goes to the else branch.
            binding.imageView.show()
            binding.profileContainer.hide()
        } else {
            binding.profileContainer.show()
            binding.imageView.hide()
        }
    }

}
