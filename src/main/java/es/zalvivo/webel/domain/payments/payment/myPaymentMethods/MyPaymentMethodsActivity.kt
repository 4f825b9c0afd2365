/*
 * Shows the user's saved payment cards in a loading list, with a context menu for removing one.
 * onCreate looks up three required views and builds the binding, failing with an error if any is
 * missing. It then wires the back button and the adapter callbacks, and calls loadCards. loadCards
 * shows veil placeholders and starts the loading work in a coroutine. dataModel is handed to the
 * base class through getBaseModel and replaced through restoreBaseModel, and its selectedCard
 * decides what the remove item acts on.
 */
package es.zalvivo.webel.domain.payments.payment.myPaymentMethods

import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import callbacks.ActivityCallback

import paymentmethods.PaymentMethodsDataModel
import bm.CalendarDayAdapter
import bm.ListingLevelModel
import app.paymentmethods.loadPaymentMethodsJob

import app.balance.EventDispatchLambda
import es.zalvivo.webel.databinding.ActivityPaymentMethodsBinding
import app.dimens.UiUtils
import app.payments.adapter.CategoryAdapter
import views.ViewLookup

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract

class MyPaymentMethodsActivity : BaseActivity<PaymentMethodsDataModel>() {
    lateinit var binding: ActivityPaymentMethodsBinding
    /**
     * A var because restoreBaseModel swaps in the model restored by the base class.
     */
    var dataModel = PaymentMethodsDataModel()

    override fun getBaseModel(): BaseDataModel {
        return dataModel
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity is started,
     * which the Activity Result API requires.
     */
    override val resultLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        ActivityCallback(this, 23)
    )

    override fun restoreBaseModel(model: BaseDataModel) {
        // Unchecked cast: a model of any other type throws ClassCastException here.
        dataModel = model as PaymentMethodsDataModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)

        // Inflated with no parent and without attaching, so the root must be handed to
        // setContentView below.
        val view = layoutInflater.inflate(R.layout.activity_payment_methods, null, false)
        // Binds the layout's views and reports the first one that is missing
        var missingId = R.id.rvCard
        val rvCard = ViewLookup.findChildViewById(view, R.id.rvCard) as WebelLoadingRecyclerView<Any?>?
        if (rvCard != null) {
            // missingId is moved forward before each lookup, so if upperBar is null the error
            // names R.id.upperBar, not rvCard.
            missingId = R.id.upperBar
            val upperBar = ViewLookup.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
            if (upperBar != null) {
                missingId = R.id.webelEmptyRecyclerView
                val emptyView = ViewLookup.findChildViewById(view, R.id.webelEmptyRecyclerView) as WebelEmptyRecyclerView?
                if (emptyView != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    binding = ActivityPaymentMethodsBinding(view as ConstraintLayout, rvCard, upperBar, emptyView)
                    setContentView(binding.root)

                    (binding.upperBar as WebelUpperBar).setOnSafeBackClickListener(ListingLevelModel(this, 2))

                    // registerForContextMenu makes the view long-clickable, so long click is
                    // turned off after it; reversing the two lines would leave long click on.
                    registerForContextMenu(binding.rvCard as WebelLoadingRecyclerView<Any?>?)
                    (binding.rvCard as WebelLoadingRecyclerView<*>).setLongClickable(false)

                    (binding.rvCard as WebelLoadingRecyclerView<Any>).setAdapter(CategoryAdapter())
                    (binding.rvCard as WebelLoadingRecyclerView<*>).setRecyclerLayoutManager(LinearLayoutManager(this))
                    (binding.rvCard as WebelLoadingRecyclerView<*>).setVeilLayout(R.layout.item_card)
                    (binding.rvCard as WebelLoadingRecyclerView<*>).fillVeilPlaceholders(3)
                    (binding.rvCard as WebelLoadingRecyclerView<*>).showVeil()

                    // The adapter is read back from the view, and each callback is set only if it
                    // is a CategoryAdapter.
                    val adapter = (binding.rvCard as WebelLoadingRecyclerView<*>).getAdapter()
                    if (adapter is CategoryAdapter) {
                        adapter.onAddCardClick = ListingLevelModel(this, 1)
                    }

                    if (adapter is CategoryAdapter) {
                        adapter.onCardSelected = EventDispatchLambda(this, 5)
                    }

                    loadCards()
                    // Returning here skips the throw below, which is reached only when a lookup
                    // returned null.
                    return
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun loadCards() {
        // Resets the screen to list visible, empty view hidden, with the veil shown, so it can be
        // called again to reload.
        UiUtils.showView(binding.rvCard as WebelLoadingRecyclerView<*>)
        UiUtils.hideView(binding.webelEmptyRecyclerView as WebelEmptyRecyclerView)
        (binding.rvCard as WebelLoadingRecyclerView<*>).refreshLoadingState()
        (binding.rvCard as WebelLoadingRecyclerView<*>).showVeil()

        launchCoroutine { CalendarDayAdapter(this@MyPaymentMethodsActivity).run() }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = menuInflater
        // The menu is inflated each time a context menu is built, so items are never reused across
        // menus.
        inflater.inflate(R.menu.cards_option_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.remove){
            // With no selected card nothing happens, but the item is still reported as handled.
            dataModel.selectedCard?.let {
                setLoadingOnUi(true)
                launchCoroutine { loadPaymentMethodsJob(it.id) }
            }
        }else{
            // Other items go to onOptionsItemSelected, whose result is ignored.
            onOptionsItemSelected(item)
        }

        return true
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
