/*
 * Shows the user's codes in a paged list with placeholder rows while loading, together with a
 * field for entering a new code, an empty view and a "more discounts" banner. onCreate wires every
 * view, clears the paging token and starts the first load. loadCodes sets the loading state and
 * runs LoadCodesSuspend in a coroutine. updateEmptyState and updateMoreDiscounts pick what is
 * visible from the adapter's items and the model's allCodesLoaded flag. The screen's state lives
 * in model, which getBaseModel exposes and restoreBaseModel replaces.
 */
package es.zalvivo.webel.domain.payments.promotions.myCodes

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.bindings.ActivityMyCodesBinding
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelLoadingRecyclerView
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.models.form.ActivityActionListener
import app.models.form.ActivityResultCallback
import app.models.form.CodesAdapter
import app.models.form.CodesClickListener
import app.models.form.LoadCodesSuspend
import app.models.form.MyCodesDataModel
import app.models.form.SafeClickListener
import app.dimens.UiUtils
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView

class MyCodesActivity : BaseActivity<MyCodesDataModel>() {

    lateinit var binding: ActivityMyCodesBinding

    /**
     * Registered as a property initializer so that it exists before the activity is started, which
     * the activity result API requires.
     */
    override val resultLauncher = registerForActivityResult(StartActivityForResultContract(), ActivityResultCallback(this))

    /**
     * restoreBaseModel can replace this object, so code should read model each time instead of
     * keeping a reference to an older one.
     */
    var model = MyCodesDataModel()

    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)


        binding = ActivityMyCodesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.upperBar.setOnSafeBackClickListener(CodesClickListener(this, 2))

        binding.rvCodes.setAdapter(CodesAdapter(this))
        binding.rvCodes.setRecyclerLayoutManager(LinearLayoutManager(this))
        binding.rvCodes.setVeilLayout(R.layout.item_voucher)
        // Five rows of the item_voucher layout act as placeholders until the first page arrives.
        binding.rvCodes.fillVeilPlaceholders(5)
        binding.rvCodes.showVeil()

        binding.rvCodes.setOnLoadMoreDataListener(CodesClickListener(this, 0))
        binding.rvCodes.forwardEnabled = false

        binding.rvCodes.setLoading(false)
        binding.rvCodes.showVeil()

        // Clearing the token makes the load started two lines below begin with no page token.
        model.nextPageToken = null
        WebelLoadingRecyclerView.refreshLoadingState(binding.rvCodes)
        CodesClickListener(this, 0)()

        KeyboardVisibilityEvent.setEventListener(this, ActivityResultCallback(this))

        binding.wbtnAdd.setEnable(false)
        binding.wtilCode.setOnTextChangeListener (ActivityActionListener(this, 0))
        binding.wbtnAdd.setSafeOnClickListener(SafeClickListener(this))

        // The referral code extra is optional; when it is present, it is written into the code
        // field.
        val referralCode = getSerializableExtraSafe(intent, "referralCode", String::class.java)

        referralCode?.let {
           binding.wtilCode.setText(it)
        }

        binding.emptyRecyclerView.setOnVoucherClickListener(CodesClickListener(this, 1))

        binding.clMoreDiscounts.setOnSafeClickListener(ActivityActionListener(this, 1))
    }

    // The "more discounts" banner is shown only while there are codes and not all of them are loaded yet
    fun updateMoreDiscounts() {
        // For example, with three codes loaded and allCodesLoaded false the banner shows; once
        // allCodesLoaded is true, or the list is empty, it hides.
        if (binding.rvCodes.adapter.items.isNotEmpty() && !model.allCodesLoaded) {
            binding.clMoreDiscounts.showView()
        } else {
            binding.clMoreDiscounts.hideView()
        }
    }

    // Switches between the code list and the empty view once loading has finished
    fun updateEmptyState() {
        // The veil and loading indicator are cleared first, so neither stays on screen over the
        // list or the empty view.
        binding.rvCodes.hideVeil()
        binding.rvCodes.setLoading(false)
        updateMoreDiscounts()
        if (binding.rvCodes.adapter.items.isNotEmpty()) {
            binding.emptyRecyclerView.hideView()
            binding.clCodes.showView()
        } else {
            binding.emptyRecyclerView.showView()
            binding.clCodes.hideView()
        }
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The cast throws ClassCastException if a model of any other type is passed in.
        model = baseModel as MyCodesDataModel
    }

    fun loadCodes() {
        setLoading(true, binding.wbtnAdd)
        launchCoroutine { LoadCodesSuspend(this@MyCodesActivity).load() }
    }

    companion object {
        const val defaultCode = 0
    }
}
