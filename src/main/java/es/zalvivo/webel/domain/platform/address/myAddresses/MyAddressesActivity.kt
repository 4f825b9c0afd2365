/*
 * Lists the addresses held in UserSingleton.user.client and lets the user edit or remove one
 * through a long-press context menu. onCreate inflates the layout, checks each required view,
 * builds the binding, wires the back button and then calls refreshAddressList. That method copies
 * the addresses into model.addresses and switches between the list and the empty state. It builds
 * the adapter on the first non-empty refresh and afterwards only notifies it. The edit menu item
 * opens the address map through editLauncher, and remove goes through a confirmation dialog. Both
 * result launchers are registered as fields when the activity is constructed.
 */
package es.zalvivo.webel.domain.platform.address.myAddresses

import app.professional.gallery.ItemAdapter
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.MyAddressesBinding
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelEmptyRecyclerView
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.hideView
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.address.management.ActivityResultHandler
import app.address.management.AddressClickHandler
import app.address.management.MyAddressesAction
import app.address.management.MyAddressesDataModel
import app.model.ActivityNavigator
import app.util.AppUtils.showAlertDialog
import views.ViewFinder

class MyAddressesActivity : BaseActivity<MyAddressesDataModel>(), View.OnCreateContextMenuListener {
    /**
     * Holds the copied address list and the selectedAddress that the context menu acts on;
     * restoreBaseModel replaces it wholesale.
     */
    var model = MyAddressesDataModel()
    lateinit var binding: MyAddressesBinding

    /**
     * Stays null until a refresh finds at least one address. Once it is non-null, later refreshes
     * notify it instead of building a new one.
     */
    var adapter: ItemAdapter? = null

    /**
     * Registering in field initializers keeps to the AndroidX rule that registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    val addLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 0))
    /**
     * This is the launcher handed to ActivityNavigator by the edit menu item, so the edit screen's
     * result reaches ActivityResultHandler with index 1.
     */
    val editLauncher =
        registerForActivityResult(StartActivityForResultContract(), ActivityResultHandler(this, 1))

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // Inflates the layout and checks that every required view is present
        val view = layoutInflater.inflate(R.layout.activity_my_addresses, null, false)
        // Uses the same missingId pattern: if rvAddress were the first view missing, the exception
        // would name rvAddress.
        var missingId = R.id.clAddAddress
        val clAddAddress = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clAddAddress)
        if (clAddAddress != null) {
            missingId = R.id.clEmpty
            val clEmpty = ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.clEmpty)
            if (clEmpty != null) {
                missingId = R.id.guideline169
                // guideline169 and guideline170 are only checked for presence; neither is passed
                // into the binding.
                if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline169) != null) {
                    missingId = R.id.guideline170
                    if (ViewFinder.findChildViewById<Guideline>(view, R.id.guideline170) != null) {
                        missingId = R.id.guideline171
                        val guideline = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline171)
                        if (guideline != null) {
                            missingId = R.id.guideline172
                            val guideline1 = ViewFinder.findChildViewById<Guideline>(view, R.id.guideline172)
                            if (guideline1 != null) {
                                missingId = R.id.rvAddress
                                val rvAddress = ViewFinder.findChildViewById<RecyclerView>(view, R.id.rvAddress)
                                if (rvAddress != null) {
                                    missingId = R.id.svNotEmpty
                                    val svNotEmpty =
                                        ViewFinder.findChildViewById<NestedScrollView>(view, R.id.svNotEmpty)
                                    if (svNotEmpty != null) {
                                        missingId = R.id.textView16
                                        val textView16 = ViewFinder.findChildViewById<TextView>(view, R.id.textView16)
                                        if (textView16 != null) {
                                            missingId = R.id.upperBar
                                            val upperBar =
                                                ViewFinder.findChildViewById<WebelUpperBar>(view, R.id.upperBar)
                                            if (upperBar != null) {
                                                missingId = R.id.wbtnAddAddress
                                                val wbtnAddAddress = ViewFinder.findChildViewById<WebelMainButton>(view,
                                                    R.id.wbtnAddAddress)
                                                if (wbtnAddAddress != null) {
                                                    missingId = R.id.webelEmptyRecyclerView
                                                    val emptyRecyclerView =
                                                        ViewFinder.findChildViewById<WebelEmptyRecyclerView>(view,
                                                            R.id.webelEmptyRecyclerView)
                                                    if (emptyRecyclerView != null) {
                                                        // The cast throws ClassCastException if the layout's
                                                        // root is not a ConstraintLayout.
                                                        val root = view as ConstraintLayout
                                                        binding = MyAddressesBinding(root, clAddAddress, clEmpty,
                                                            guideline, guideline1, rvAddress, svNotEmpty, textView16,
                                                            upperBar, wbtnAddAddress, emptyRecyclerView)
                                                        setContentView(root)

                                                        (binding.upperBar as WebelUpperBar)
                                                            .setOnSafeBackClickListener(MyAddressesAction(this, 1))
                                                        // A single refresh here means the first frame
                                                        // already shows either the list or the empty state.
                                                        refreshAddressList()
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /** ContextMenu  */
    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = menuInflater
        // Every view registered for a context menu gets this same menu; only rvAddress is
        // registered, and only once a refresh has found addresses.
        inflater.inflate(R.menu.address_option_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Items other than edit and remove go to onOptionsItemSelected, but the method still
        // returns true, so every item counts as handled.
        when (item.itemId) {
            R.id.edit -> {
                // Uses whatever model.selectedAddress holds at this moment; nothing in this method
                // sets it.
                ActivityNavigator(this,
                    editLauncher).addressMapIntent(model.selectedAddress, null, null, null, true)
            }
            R.id.remove -> {
                // Removal happens only through the confirmation dialog; AddressClickHandler index 2
                // runs on the confirm button.
                showAlertDialog(this,
                    R.string.remove_address,
                    R.string.sure_want_delete_address,
                    R.string.cancel,
                    R.string.remove,
                    R.color.navy,
                    R.color.error_100,
                    true,
                    AddressClickHandler(this, 2))
            }
            else -> onOptionsItemSelected(item)
        }
        return true
    }

    override fun restoreBaseModel(model: BaseDataModel) {
        // Unchecked cast: a model of any other type makes this throw ClassCastException.
        this.model = model as MyAddressesDataModel
    }

    /** Manage  */
    fun refreshAddressList() {
        // clear plus addAll refills the same list object that was given to ItemAdapter, instead of
        // assigning a new list to the model.
        model.addresses.clear()
        model.addresses.addAll(UserSingleton.user.client.addresses)
        // When the client has no addresses, the else branch hides svNotEmpty, shows clEmpty and
        // wires wbtnAddAddress. It leaves any existing adapter attached but hidden along with the
        // scroll view.
        if (UserSingleton.user.client.addresses.isNotEmpty()) {
            (binding.svNotEmpty as NestedScrollView).showView()
            (binding.clEmpty as ConstraintLayout).hideView()
            // Dynamic set up of RecyclerView
            registerForContextMenu(binding.rvAddress as RecyclerView)
            // The first non-empty refresh builds the adapter, layout manager and click handlers;
            // later ones only notify. For example, a first refresh with 3 addresses creates the
            // adapter, and a later refresh with 4 just calls notifyDataSetChanged.
            if (adapter != null) {
                adapter?.notifyDataSetChanged()
            } else {
                // The clAddAddress touch and click listeners are attached in this same branch, so
                // they are set only once, on the first non-empty refresh.
                model.addresses.let {
                    adapter = ItemAdapter(1, it)
                    (binding.rvAddress as RecyclerView).layoutManager =
                        GridLayoutManager(this, 1)
                    (binding.rvAddress as RecyclerView).adapter = adapter
                    // Item taps go to AddressClickHandler with index 0; long presses open the
                    // context menu registered above.
                    adapter?.setOnItemClickListener(AddressClickHandler(this, 0))
                }
                (binding.clAddAddress as ConstraintLayout).setDefaultTouchListener()
                (binding.clAddAddress as ConstraintLayout).setOnSafeClickListener(AddressClickHandler(this, 1))
            }
        } else {
            (binding.svNotEmpty as NestedScrollView).hideView()
            (binding.clEmpty as ConstraintLayout).showView()
            (binding.wbtnAddAddress as WebelMainButton).setSafeOnClickListener(MyAddressesAction(this, 0))
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
