/*
 * Lets the user enter a budget price: a flat price when the category is a table category, or an
 * hourly rate otherwise, with a total for selectedMinutes shown and kept current. onCreateView
 * checks every required child and builds the binding. onViewCreated first restores saved fields,
 * then wires the buttons and the text watcher, fills the texts for the chosen mode and may load
 * listing details in the background. setPrice keeps price and parsedPrice in step, and
 * updateTotalPrice reads both together with recurrence and selectedMinutes. The Next button
 * converts the parsed price to cents, formats it with formatCentsTrimmed and sends it to the
 * listener.
 */
package app.budget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import api.sync.ListingApi
import app.badges.FormatFloat
import app.bindings.AboutWebelBinding
import app.changelog.FillMode
import app.data.TextStyler
import app.dimens.getSerializableSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.RecurrenceType
import app.model.centsToAmount
import app.model.formatCentsTrimmed
import app.model.formatDecimal
import app.municipality.SearchTextWatcher
import helpers.PreferencesHelper
import app.storage.ListingCache
import app.ui.dialogs.BaseFragment
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelBackButton
import es.zalvivo.webel.components.WebelEditText
import es.zalvivo.webel.components.WebelLowerBar
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.models.internal.category.Category
import es.zalvivo.webel.models.internal.listing.ListingDetails
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BudgetPriceFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a null check or an
     * early return, so callbacks that arrive without a view do nothing.
     */
    private var binding: AboutWebelBinding? = null

    var category: Category = Category()
    private var listingDetails: ListingDetails? = null
    var selectedMinutes = 0
    /**
     * Raw text of the price field; only setPrice assigns it, and setPrice keeps parsedPrice
     * matching it.
     */
    var price = ""
        private set
    /**
     * Null when price is empty, blank, a lone '.' or a lone ','; otherwise the number, with a
     * comma read as the decimal point, so '12,5' gives 12.5.
     */
    private var parsedPrice: Float? = null
    var recurrence = RecurrenceType.UNKNOWN

    /**
     * Packs five fields under the same keys that onViewCreated reads back from savedInstanceState.
     */
    override fun getExtraState(): Bundle = Bundle().apply {
        putSerializable("categoryInstance", category)
        putInt("selectedMinutesInstance", selectedMinutes)
        putSerializable("listingDetailsInstance", listingDetails)
        putString("priceInstance", price)
        putSerializable("recurrenceInstance", recurrence)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_budget_price, container, false)

        // Every listed child is required; the first missing one aborts with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        findRequired<Guideline>(R.id.guideline327)
        findRequired<Guideline>(R.id.guideline328)
        // guideline327 and guideline328 above are only checked for presence; from here on each
        // view found is kept and passed to the binding.
        val guideline329 = findRequired<Guideline>(R.id.guideline329)
        val guideline330 = findRequired<Guideline>(R.id.guideline330)
        val ivBack = findRequired<WebelBackButton>(R.id.ivBack)
        val ivInfo = findRequired<ImageView>(R.id.ivInfo)
        val txtColon = findRequired<TextView>(R.id.txtColon)
        val txtError = findRequired<TextView>(R.id.txtError)
        val txtHowMuchCharge = findRequired<TextView>(R.id.txtHowMuchCharge)
        val txtSubtitle = findRequired<TextView>(R.id.txtSubtitle)
        val txtSymbol = findRequired<TextView>(R.id.txtSymbol)
        val txtTitle = findRequired<TextView>(R.id.txtTitle)
        val txtTotalPrice = findRequired<TextView>(R.id.txtTotalPrice)
        val wetPrice = findRequired<WebelEditText>(R.id.wetPrice)
        val wlbNext = findRequired<WebelLowerBar>(R.id.wlbNext)

        binding = AboutWebelBinding(
            view as ConstraintLayout,
            guideline329,
            guideline330,
            ivBack,
            ivInfo,
            txtColon,
            txtError,
            txtHowMuchCharge,
            txtSubtitle,
            txtSymbol,
            txtTitle,
            txtTotalPrice,
            wetPrice,
            wlbNext,
        )
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring comes first so the restored category picks the branch below and a saved price
        // reaches parsedPrice before updateTotalPrice runs at the end.
        savedInstanceState?.apply {
            getSerializableSafe("categoryInstance", Category::class.java)?.let {
                category = it
            }
            getSerializableSafe("selectedMinutesInstance", Int::class.java)?.let {
                selectedMinutes = it
            }
            getSerializableSafe("listingDetailsInstance", ListingDetails::class.java)?.let {
                listingDetails = it
            }
            getSerializableSafe("priceInstance", String::class.java)?.let {
                // Goes through setPrice rather than assigning the field, so parsedPrice is rebuilt
                // from the text.
                setPrice(it)
            }
            getSerializableSafe("recurrenceInstance", RecurrenceType::class.java)?.let {
                recurrence = it
            }
        }

        binding?.apply {
            ivInfo.setOnSafeClickListener {
                HowWorksBudgetsDialog().show(
                    childFragmentManager,
                    HowWorksBudgetsDialog.EXTRA_KEY
                )
            }
            ivBack.setOnSafeClickListener {
                // Navigates back first, then tells the listener, with no data, under the key
                // refreshOnceServiceSelectDateDialog.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                listener?.onResult(null, "refreshOnceServiceSelectDateDialog")
            }

            wlbNext.setOnSafeButtonClickListener {
                // With no usable number the default amount is sent; otherwise the price is turned
                // into whole cents, so 12.5 becomes 1250 and 9.99 becomes 999, before being
                // formatted with formatCentsTrimmed using 2.
                val amount = if (parsedPrice == null) {
                    NormalFormModel.DEFAULT_AMOUNT
                } else {
                    formatCentsTrimmed((parsedPrice!! * 100f).roundToInt(), 2)
                }

                listener?.onResult(
                    hashMapOf("price" to amount),
                    RefreshOnceServiceSelectNameDialog.EXTRA_KEY
                )
            }

            wetPrice.addTextChangedListener(
                SearchTextWatcher(this, this@BudgetPriceFragment, 3)
            )
        }

        binding?.let { binding ->
            context?.let { context ->
                val isTable = category.isCategoryTable
                binding.apply {
                    if (isTable) {
                        PreferencesHelper.setTextRes(R.string.service_price_title, txtTitle)
                        txtSubtitle.text =
                            StringManagerProvider.getInstance()
                                .getText(R.string.service_price_text)
                        txtColon.text =
                            StringManagerProvider.getInstance()
                                .getText(R.string.service_price_colon)

                        PreferencesHelper.setTextRes(R.string.budget_table_minimum_price, txtError)
                        PreferencesHelper.setTextRes(R.string.webel_generic_currency, txtSymbol)
                        // Table prices show no total, and updateTotalPrice also returns early for
                        // table categories, so this view stays hidden.
                        txtTotalPrice.hideView()

                    } else {
                        // The let yields the Unit returned by setText, never null, so the elvis
                        // branch runs only when no listing details are held yet.
                        listingDetails?.let {
                            // Prefills the stored hourly rate, formatted by formatCentsTrimmed
                            // with 1, or clears the field when the form has no hourly rate.
                            wetPrice.setText(
                                it.form.hourlyMain?.let { hourly -> formatCentsTrimmed(hourly, 1) } ?: ""
                            )
                        } ?: apply {
                            // Shows a loading message, finds the cached listing for this category
                            // and fetches its details in launchTask; the results are then handled
                            // back on the main thread.
                            showMessage(true, FillMode.NORMAL_FILL)
                            val listing =
                                ListingCache.findByCategory(
                                    context, category.id
                                )
                            val listingId = listing?.listingId ?: ""
                            launchTask {
                                val details = ListingApi.fetchListingDetails(context, listingId).data as ListingDetails?
                                withContext(Dispatchers.Main) {
                                    // Kept in listingDetails, which getExtraState saves and whose
                                    // presence makes the branch above skip the fetch.
                                    listingDetails = details
                                    details?.form?.hourlyMain?.let { wetPrice.setText(formatCentsTrimmed(it, 1)) }
                                    // Hides the loading message even when no details or no hourly
                                    // rate came back.
                                    showMessage(false, FillMode.NORMAL_FILL)
                                }
                            }
                        }
                        PreferencesHelper.setTextRes(R.string.price_hour_title, txtTitle)
                        txtSubtitle.text =
                            StringManagerProvider.getInstance()
                                .getText(R.string.price_hour_text)
                        txtColon.text =
                            StringManagerProvider.getInstance()
                                .getText(R.string.amount_hour_colon)

                        PreferencesHelper.setTextRes(R.string.budget_hourly_minimum_price, txtError)
                        PreferencesHelper.setTextRes(R.string.price_hour_symbol, txtSymbol)
                        txtTotalPrice.showView()
                        // This is a placeholder; updateTotalPrice below replaces it when a price
                        // is already known.
                        txtTotalPrice.text = if (recurrence == RecurrenceType.RECURRENT) {
                            StringManagerProvider.getInstance()
                                .getText(R.string.budget_total_price_recurrent_empty)
                        } else {
                            StringManagerProvider.getInstance()
                                .getText(R.string.budget_total_price_punctual_empty)
                        }
                    }
                    txtHowMuchCharge.apply {
                        TextStyler(
                            context, this, R.string.icon_how_much_will_charge_for_services
                        ).apply {
                            setText(R.string.how_much_will_charge_for_services)
                            addLink(
                                R.string.how_much_will_charge_for_services
                            ) {
                            }
                            build()
                        }
                    }

                    // Runs last so the restored price, recurrence and selectedMinutes can
                    // overwrite the placeholder texts set above.
                    updateTotalPrice()
                }
            }
        }
    }

    /**
     * Empty, blank, '.' and ',' give null; anything else is parsed after swapping ',' for '.', so
     * '7,25' gives 7.25. Text that is still not a number makes toFloat throw
     * NumberFormatException.
     */
    fun setPrice(value: String) {
        price = value
        parsedPrice = if (value.isEmpty() || value.isBlank() || value == "." || value == ",") {
            null
        } else {
            value.replace(",", ".").toFloat()
        }
    }

    /**
     * Does nothing without a view or for table categories. A lone '.' leaves the current text
     * unchanged, and any other missing number shows the recurrent or punctual empty text.
     */
    fun updateTotalPrice() {
        val binding = binding ?: return
        if (category.isCategoryTable) return
        if (price == ".") return
        val parsed = parsedPrice ?: run {
            PreferencesHelper.setTextRes(
                if (recurrence == RecurrenceType.RECURRENT) {
                    R.string.budget_total_price_recurrent_empty
                } else {
                    R.string.budget_total_price_punctual_empty
                },
                binding.txtTotalPrice
            )
            return
        }

        // Takes hours times the rate, passes it through formatDecimal(2), scales it to cents,
        // rounds it and converts it back with centsToAmount; 90 minutes at 12.5 gives 1.5 × 12.5 =
        // 18.75, so 1875 cents if two decimals are kept.
        val total = (((selectedMinutes.toDouble() / 60 * parsed).formatDecimal(2) * 100).roundToInt()).centsToAmount()

        // Both branches wrap the total and the generic currency text in FormatFloat and format the
        // matching template; only the variable name and the string resource depend on recurrence.
        binding.txtTotalPrice.text = if (recurrence == RecurrenceType.RECURRENT) {
            val stringManager = StringManagerProvider.getInstance()
            val variables = StringManagerVariables(
                recurrentTotalPrice = FormatFloat(
                    total,
                    StringManagerProvider.getInstance().getText(R.string.webel_generic_currency)
                )
            )
            stringManager.formatWith(stringManager.getText(R.string.budget_total_price_recurrent), variables)
        } else {
            val stringManager = StringManagerProvider.getInstance()
            val variables = StringManagerVariables(
                punctualTotalPrice = FormatFloat(
                    total,
                    StringManagerProvider.getInstance().getText(R.string.webel_generic_currency)
                )
            )
            stringManager.formatWith(stringManager.getText(R.string.budget_total_price_punctual), variables)
        }
    }
}
