/*
 * Shows the payments menu with rows for payment methods, bookings and the client's balance.
 * onCreate inflates the layout, checks that every expected view exists, wires each row to its
 * action, remembers the balance row's layout styling and then calls updateBalance. updateBalance
 * reads the current user from UserSingleton to fill the balance text, switch the row between its
 * active and default look, and show either a badge or an arrow. A DispatchingReceiver is
 * registered with LocalBroadcastManager for two balance-related actions from onCreate until
 * onDestroy unregisters it.
 */
package es.zalvivo.webel.domain.payments.payment

import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBindings
import app.bindings.PriceHourlyBinding
import collections.CollectionUtils2
import app.dimens.UiUtils
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.badges.BadgeUpdater
import payments.listeners.OpenBookingsListAction
import payments.listeners.OpenMyPaymentMethodsAction
import listeners.PaymentsModel
import payments.listeners.PaymentsNoticeAction
import app.model.AppScreen
import app.broadcast.receivers.DispatchingReceiver

class PaymentsActivity : BaseActivity<PaymentsModel>() {
    /**
     * Model handed to the base activity through getBaseModel and replaced by restoreBaseModel.
     */
    private var paymentsModel = PaymentsModel()
    private lateinit var binding: PriceHourlyBinding
    private lateinit var broadcastReceiver: DispatchingReceiver
    /**
     * Captured once from the inflated layout so updateBalance can go back to the original look
     * after applying the active style.
     */
    private var defaultBalanceBackground: Drawable.ConstantState? = null
    private var defaultBalanceIcon: Drawable? = null

    /** Return methods */
    override
    fun getBaseModel(): BaseDataModel = paymentsModel

    override
    fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        val view = layoutInflater.inflate(R.layout.activity_payments, null, false)

        // Finds a child of the inflated layout or fails with the missing view's resource name
        fun <T : View> requiredView(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val clBookings = requiredView<ConstraintLayout>(R.id.clBookings)
        val clMyBalance = requiredView<ConstraintLayout>(R.id.clMyBalance)
        val clPaymentMethods = requiredView<ConstraintLayout>(R.id.clPaymentMethods)
        val constraintLayout1 = requiredView<ConstraintLayout>(R.id.constraintLayout1)
        // Views looked up without keeping the result are checked only so inflation fails early,
        // naming the resource, when the layout lacks them.
        requiredView<ConstraintLayout>(R.id.constraintLayout11)
        val constraintLayout12 = requiredView<ConstraintLayout>(R.id.constraintLayout12)
        val constraintLayout27 = requiredView<ConstraintLayout>(R.id.constraintLayout27)
        requiredView<Guideline>(R.id.guideline319)
        requiredView<Guideline>(R.id.guideline3191)
        requiredView<Guideline>(R.id.guideline3192)
        val guideline320 = requiredView<Guideline>(R.id.guideline320)
        val guideline3201 = requiredView<Guideline>(R.id.guideline3201)
        val guideline3202 = requiredView<Guideline>(R.id.guideline3202)
        val imageView = requiredView<ImageView>(R.id.imageView)
        val imageView1 = requiredView<ImageView>(R.id.imageView1)
        val imageView11 = requiredView<ImageView>(R.id.imageView11)
        val imageView111 = requiredView<ImageView>(R.id.imageView111)
        val imageView27 = requiredView<ImageView>(R.id.imageView27)
        val imageView271 = requiredView<ImageView>(R.id.imageView271)
        val ivArrow = requiredView<ImageView>(R.id.ivArrow)
        val ivBadge = requiredView<ImageView>(R.id.ivBadge)
        val ivMyBalance = requiredView<ImageView>(R.id.ivMyBalance)
        requiredView<TextView>(R.id.textView1)
        requiredView<TextView>(R.id.textView11)
        requiredView<TextView>(R.id.textView12)
        val txtBalance = requiredView<TextView>(R.id.txtBalance)
        val upperBar = requiredView<WebelUpperBar>(R.id.upperBar)
        requiredView<WebelSeparatorView>(R.id.view23)
        val view231 = requiredView<WebelSeparatorView>(R.id.view231)
        val view232 = requiredView<WebelSeparatorView>(R.id.view232)
        // Arguments are positional and must match the binding constructor's parameter order.
        binding = PriceHourlyBinding(
            view as ConstraintLayout,
            clBookings, clMyBalance, clPaymentMethods, constraintLayout1,
            constraintLayout12, constraintLayout27,
            guideline320, guideline3201, guideline3202,
            imageView, imageView1, imageView11, imageView111, imageView27, imageView271,
            ivArrow, ivBadge, ivMyBalance, txtBalance, upperBar, view231,
            view232
        )
        setContentView(view)
        binding.upperBar.setOnSafeBackClickListener { finish() }
        UiUtils.setDefaultTouchListener(binding.clPaymentMethods)
        UiUtils.setDefaultTouchListener(binding.clBookings)
        UiUtils.setDefaultTouchListener(binding.clMyBalance)
        // Each row gets its own action object built with this activity.
        UiUtils.setOnSafeClickListener(binding.clPaymentMethods, OpenMyPaymentMethodsAction(this))
        UiUtils.setOnSafeClickListener(binding.clBookings, OpenBookingsListAction(this))
        UiUtils.setOnSafeClickListener(binding.clMyBalance, PaymentsNoticeAction(this))
        // Must run before updateBalance, which may replace the background and icon; reading them
        // later would record the active style as the default. Keeping the ConstantState lets each
        // restore create a new Drawable instead of reusing one instance.
        defaultBalanceBackground = binding.clMyBalance.background?.constantState
        defaultBalanceIcon = binding.ivMyBalance.drawable
        updateBalance()
        broadcastReceiver = DispatchingReceiver(this, 13)
        val intentFilter = IntentFilter()
        // Only these two local broadcast actions reach the receiver; onDestroy unregisters it from
        // the same LocalBroadcastManager.
        intentFilter.addAction("BROADCAST_MANAGER_UPDATE_CLIENT_BALANCE")
        intentFilter.addAction("BROADCAST_MANAGER_BADGES_CLIENT_PROFILE_BALANCE")
        val bm = LocalBroadcastManager.getInstance(this)
        bm.registerReceiver(broadcastReceiver, intentFilter)
    }

    override
    fun onDestroy() {
        val bm = LocalBroadcastManager.getInstance(this)
        // Unregistering before super.onDestroy stops local broadcasts from reaching this activity
        // once it is destroyed.
        bm.unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

    override
    fun restoreBaseModel(baseDataModel: BaseDataModel) {
        paymentsModel = baseDataModel as PaymentsModel
    }

    /**
     * Recomputes the balance text, row style and badge from current state on each call, so calling
     * it repeatedly gives the same result for the same state.
     */
    fun updateBalance() {
        val currentUser = UserSingleton.user
        // The text is set on every call, whether or not a balance exists; getFormatMoney decides
        // how it reads.
        binding.txtBalance.text = currentUser.client.balance.getFormatMoney()
        // The active style is set when there is a balance; if the balance later becomes empty, the
        // layout's original background and icon are restored.
        if (UserSingleton.user.client.hasBalance()) {
            binding.clMyBalance.setBackgroundColor(ContextCompat.getColor(this, R.color.light_client_background))
            binding.ivMyBalance.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.ic_item_my_balance_active)
            )
        } else {
            // If the layout had no background, defaultBalanceBackground is null and the row's
            // background is cleared.
            binding.clMyBalance.background = defaultBalanceBackground?.newDrawable()
            binding.ivMyBalance.setImageDrawable(defaultBalanceIcon)
        }

        val badgeUpdater = BadgeUpdater
        // firstOrNull yields null when the balance screen has no marked states. Null and false
        // both show the arrow, so an empty list gives null and hides the badge.
        val hasBadges = CollectionUtils2.firstOrNull(badgeUpdater.getMarkedStates(AppScreen.CLIENT_BALANCE))
        if (hasBadges != null && hasBadges) {
            UiUtils.showView(binding.ivBadge)
            UiUtils.hideView(binding.ivArrow)
        } else {
            UiUtils.showView(binding.ivArrow)
            UiUtils.hideView(binding.ivBadge)
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
