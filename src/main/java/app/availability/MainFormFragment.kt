/*
 * Builds a booking form where the user picks services with steppers and sees a running total
 * checked against the listing's minimum price. configure supplies the booking, the lead type and
 * earlier answers before the view exists. onCreateView finds every child view and builds the
 * binding, and onViewCreated restores saved state, wires the listeners and binds the MainForm.
 * Each stepper change calls refreshPrice, which recomputes the total and rearranges the book
 * button through setServicesVisible. getExtraState writes the same three values under the keys
 * that onViewCreated reads back. The binding is set only between onCreateView and onDestroyView,
 * so methods that need it return early outside that span.
 */
package app.availability

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import app.badges.FormatFloat
import app.bindings.ProfileDetailsHorizontalBinding
import app.data.TextStyler
import app.dimens.getSerializableSafe
import app.dimens.hideView
import app.dimens.showView
import app.model.AppPreferences
import app.model.FieldMode
import app.model.RequestSource
import app.model.formatCents
import app.model.formatCentsTrimmed
import app.model.centsToAmount
import app.ui.dialogs.BaseFragment
import app.util.StringManagerProvider
import com.cyvazo.AppHelpers
import androidx.constraintlayout.widget.ConstraintSet as ConstraintSetHelper
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.components.listingForm.tableForm.MainForm
import es.zalvivo.webel.core.manager.StringManager.StringManagerVariables
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.models.Response
import es.zalvivo.webel.models.internal.booking.BookingData
import es.zalvivo.webel.models.internal.filter.QuestionQuery
import views.ViewLookup

class MainFormFragment : BaseFragment() {

	//region Fields
	private var binding: ProfileDetailsHorizontalBinding? = null
	//endregion

	//region Lifecycle methods
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflated with attachToRoot false, so the returned view is the layout root rather than
		// the container.
		val view = inflater.inflate(R.layout.fragment_main_form, container, false)
		// Looks up every child view; the first missing one is reported below
		val missingId = run {
			// Each failed lookup leaves the run block with that view's id, so missingId only gets
			// a value when a view is absent; the success path returns from onCreateView itself
			// further down.
			val clBook = ViewLookup.findChildViewById(view, R.id.clBook) as ConstraintLayout?
				?: return@run R.id.clBook
			val clServices = ViewLookup.findChildViewById(view, R.id.clServices) as ConstraintLayout?
				?: return@run R.id.clServices
			val guideline138 = ViewLookup.findChildViewById(view, R.id.guideline138) as Guideline?
				?: return@run R.id.guideline138
			// guideline393 and textView3 must exist, or the missing-view error is thrown, but they
			// are not passed to the binding.
			ViewLookup.findChildViewById(view, R.id.guideline393) as Guideline?
				?: return@run R.id.guideline393
			val guideline394 = ViewLookup.findChildViewById(view, R.id.guideline394) as Guideline?
				?: return@run R.id.guideline394
			val guideline52 = ViewLookup.findChildViewById(view, R.id.guideline52) as Guideline?
				?: return@run R.id.guideline52
			val guideline75 = ViewLookup.findChildViewById(view, R.id.guideline75) as Guideline?
				?: return@run R.id.guideline75
			val guideline93 = ViewLookup.findChildViewById(view, R.id.guideline93) as Guideline?
				?: return@run R.id.guideline93
			val guideline94 = ViewLookup.findChildViewById(view, R.id.guideline94) as Guideline?
				?: return@run R.id.guideline94
			val mainForm = ViewLookup.findChildViewById(view, R.id.mainForm) as MainForm?
				?: return@run R.id.mainForm
			val scrollView = ViewLookup.findChildViewById(view, R.id.scrollView) as NestedScrollView?
				?: return@run R.id.scrollView
			ViewLookup.findChildViewById(view, R.id.textView3) as TextView?
				?: return@run R.id.textView3
			val textView97 = ViewLookup.findChildViewById(view, R.id.textView97) as TextView?
				?: return@run R.id.textView97
			val txtBook = ViewLookup.findChildViewById(view, R.id.txtBook) as TextView?
				?: return@run R.id.txtBook
			val txtMinimumPriceCharge = ViewLookup.findChildViewById(view, R.id.txtMinimumPriceCharge) as TextView?
				?: return@run R.id.txtMinimumPriceCharge
			val txtService = ViewLookup.findChildViewById(view, R.id.txtService) as TextView?
				?: return@run R.id.txtService
			val txtSurcharge = ViewLookup.findChildViewById(view, R.id.txtSurcharge) as TextView?
				?: return@run R.id.txtSurcharge
			val upperBar = ViewLookup.findChildViewById(view, R.id.upperBar) as WebelUpperBar?
				?: return@run R.id.upperBar
			val wbtnBook = ViewLookup.findChildViewById(view, R.id.wbtnBook) as WebelMainButton?
				?: return@run R.id.wbtnBook
			val webelSeparatorView31 = ViewLookup.findChildViewById(view, R.id.webelSeparatorView31) as WebelSeparatorView?
				?: return@run R.id.webelSeparatorView31
			// The cast throws ClassCastException if the layout root is not a ConstraintLayout.
			val root = view as ConstraintLayout
			binding = ProfileDetailsHorizontalBinding.mainForm(
				root, clBook, clServices,
				guideline138, guideline394, guideline52,
				guideline75, guideline93, guideline94,
				mainForm, scrollView, textView97, txtBook, txtMinimumPriceCharge, txtService,
				txtSurcharge, upperBar, wbtnBook, webelSeparatorView31
			)
			// This return leaves onCreateView, not the run block, so the throw below is reached
			// only when a lookup failed.
			return binding?.root ?: View(requireContext())
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding here makes refreshPrice and setServicesVisible return early if a
		// delayed call fires after the view is gone.
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Restored values replace whatever configure set, since this runs after it.
		savedInstanceState?.apply {
			getSerializableSafe(this, "bookingDataInstance", BookingData::class.java)?.apply {
				bookingData = this
			}
			getSerializableSafe(this, "isVolunteerLeadInstance", RequestSource::class.java)?.apply {
				leadType = this
			}
			// The list is checked as a whole: if any element is not a QuestionQuery, all of it is
			// discarded. For example, [query, "x"] leaves questionQueries empty.
			getSerializableSafe(this, "questionQueryInstance", ArrayList::class.java)?.let { questionList ->
				var safeQuestionList: ArrayList<*> = questionList
				if (safeQuestionList.any { it !is QuestionQuery }) {
					safeQuestionList = ArrayList<QuestionQuery>()
				}
				questionQueries.clear()
				@Suppress("UNCHECKED_CAST")
				questionQueries.addAll(safeQuestionList as ArrayList<QuestionQuery>)
			}
		}

		val binding = binding ?: return
		val context = context ?: return

		with(binding) {
			upperBar.setOnSafeBackClickListener {
				activity?.onBackPressedDispatcher?.onBackPressed()
			}
			// Shown only for non-lead requests with minPrice of at least 2500: a minPrice of 2500
			// shows the notice, and 2499 hides it.
			if (leadType != RequestSource.LEAD && bookingData.selectedListing.form.minPrice >= 2500) {
				txtSurcharge.showView()
				val formatter = StringManagerProvider.get()
				val surchargeVariables = StringManagerVariables(
					minPrice = FormatFloat(
						bookingData.selectedListing.form.minPrice.centsToAmount(),
						StringManagerProvider.get().getTextValue(R.string.webel_generic_currency),
						true
					)
				)
				// The styler takes the full sentence, highlight marks the formatted amount inside
				// it, and build applies the result to txtSurcharge.
				val styler = TextStyler(
					context, txtSurcharge,
					formatter.replaceVariables(formatter.getTextValue(R.string.surcharge_on_orders_less_than), surchargeVariables)
				)
				val moneyFormatter = StringManagerProvider.get()
				val moneyVariables = StringManagerVariables(
					amount = bookingData.selectedListing.form.minPrice.formatCentsTrimmed(),
					currency = StringManagerProvider.get().getTextValue(R.string.webel_generic_currency)
				)
				styler.highlight(
					R.style.RobotoSemiBold12Text,
					moneyFormatter.replaceVariables(moneyFormatter.getTextValue(R.string.money_format), moneyVariables)
				)
				styler.build()
			} else {
				txtSurcharge.hideView()
			}
		}
		// The button starts disabled with the select-a-service text; refreshPrice enables it once
		// the form reports any stepper responses.
		this.binding?.wbtnBook?.apply {
			setEnable(false)
			setText(StringManagerProvider.get().getTextValue(R.string.select_a_service))
			setServicesVisible(true)
			setSafeOnClickListener {
				FragmentActionLambda(0, this@MainFormFragment)()
			}
		}
		val formContext = this.context ?: return
		val formBinding = this.binding ?: return
		with(formBinding) {
			mainForm.showView()
			mainForm.setOnStepperChangeListener {
				refreshPrice()
			}
			// The budget request option is shown only to client users on service requests, and
			// only when the AppHelpers.isOwnUser check on the professional's user id is false.
			if (AppPreferences.isClientUser(formContext)
				&& !AppHelpers.isOwnUser(UserSingleton, bookingData.professional.userID)
				&& leadType == RequestSource.SERVICE
			) {
				mainForm.showBudgetRequest(bookingData.professional.name.name)
				mainForm.setOnRequestBudgetListener {
					FragmentActionLambda(2, this@MainFormFragment)()
				}
			}
			// Leads bind in filter mode without the professional's main form, while other requests
			// use plain steppers with it; questionQueries supplies the earlier answers.
			mainForm.bindForm(
				if (leadType == RequestSource.LEAD) FieldMode.STEPPER_FILTER else FieldMode.STEPPER,
				bookingData.form.mainTable,
				if (leadType == RequestSource.LEAD) null else bookingData.professionalForm.main,
				questionQueries,
				null
			)
			// A lead that already has answers is enabled at once and priced 450 ms later; without
			// answers the button stays disabled until a stepper changes.
			if (leadType == RequestSource.LEAD) {
				if (!questionQueries.isEmpty()) {
					wbtnBook.apply {
						setEnable(true)
						postDelayed({
							refreshPrice()
						}, 450L)
					}
				}
			} else {
				mainForm.setOnParentExpandListener {
					scrollView.fullScroll(View.FOCUS_DOWN)
				}
				// The delayed refreshPrice runs on the button's handler; if the view is destroyed
				// first, it returns early because the binding is null.
				wbtnBook.postDelayed({
					refreshPrice()
				}, 300L)
			}
		}
	}

	/**
	 * Call this before the view is created: the booking, who it is for, and the form answers given
	 * so far (only the QuestionQuery entries are kept).
	 */
	fun configure(bookingData: BookingData, leadType: RequestSource, queries: ArrayList<*>) {
		this.bookingData = bookingData
		this.leadType = leadType
		questionQueries.clear()
		// filterIsInstance keeps the valid entries and drops the rest, unlike the restore path,
		// which empties the list on any mismatch.
		questionQueries.addAll(queries.filterIsInstance<QuestionQuery>())
	}

	/**
	 * The keys must match those read in onViewCreated, and each value must be Serializable for the
	 * Bundle.
	 */
	override fun getExtraState(): Bundle {
		return Bundle().apply {
			putSerializable("bookingDataInstance", bookingData)
			putSerializable("isVolunteerLeadInstance", leadType)
			putSerializable("questionQueryInstance", questionQueries)
		}
	}
	//endregion

	//region Private methods
	fun refreshPrice() {
		val binding = binding ?: return
		val context = context ?: return
		with(binding) {
			// Both lists are rebuilt from the form on every call, so questionQueries and the saved
			// state always reflect the current answers.
			stepperResponses.clear()
			questionQueries.clear()
			stepperResponses.addAll(mainForm.getStepperResponses())
			mainForm.getQuestionQuery()?.let {
				questionQueries.addAll(it)
			}
			// The price is the sum of price times count. For example, responses (1200, 2) and
			// (500, 1) give 2900, and totalItems gives 3.
			val priceCents = stepperResponses.sumOf { response ->
				response.price * response.value
			}
			val totalItems = stepperResponses.sumOf { response ->
				response.value
			}
			// Enabled exactly when at least one stepper response exists.
			wbtnBook.setEnable(stepperResponses.isNotEmpty())
			if (stepperResponses.isEmpty()) {
				setServicesVisible(true)
				wbtnBook.setText(StringManagerProvider.get().getTextValue(R.string.select_a_service))
				txtMinimumPriceCharge.hideView()
			} else if (leadType == RequestSource.LEAD) {
				setServicesVisible(true)
				wbtnBook.setText(R.string.next)
			} else {
				// The notice appears only below the minimum. For example, minPrice 3000 with a
				// total of 2900 shows a remaining 100, while a total of exactly 3000 hides it.
				if (priceCents < bookingData.selectedListing.form.minPrice) {
					txtMinimumPriceCharge.showView()
					val formatter = StringManagerProvider.get()
					val chargeVariables = StringManagerVariables(
						minPrice = FormatFloat(
							bookingData.selectedListing.form.minPrice.centsToAmount(),
							StringManagerProvider.get().getTextValue(R.string.webel_generic_currency),
							true
						),
						remainingPrice = FormatFloat(
							(bookingData.selectedListing.form.minPrice - priceCents).centsToAmount(),
							StringManagerProvider.get().getTextValue(R.string.webel_generic_currency),
							true
						)
					)
					val styler = TextStyler(
						context, txtMinimumPriceCharge,
						formatter.replaceVariables(
							formatter.getTextValue(R.string.reaches_cost_avoid_minimum_price_charge),
							chargeVariables
						)
					)
					val minPriceFormatter = StringManagerProvider.get()
					val minPriceVariables = StringManagerVariables(
						amount = bookingData.selectedListing.form.minPrice.formatCents(1),
						currency = StringManagerProvider.get().getTextValue(R.string.webel_generic_currency)
					)
					// Both the minimum and the remaining amount are styled semibold inside the
					// sentence, using the same money_format template as the total.
					styler.addStyle(
						R.style.RobotoSemiBold14Text,
						minPriceFormatter.replaceVariables(minPriceFormatter.getTextValue(R.string.money_format), minPriceVariables)
					)
					val remainingFormatter = StringManagerProvider.get()
					val remainingVariables = StringManagerVariables(
						amount = (bookingData.selectedListing.form.minPrice - priceCents).formatCents(1),
						currency = StringManagerProvider.get().getTextValue(R.string.webel_generic_currency)
					)
					styler.addStyle(
						R.style.RobotoSemiBold14Text,
						remainingFormatter.replaceVariables(remainingFormatter.getTextValue(R.string.money_format), remainingVariables)
					)
					styler.build()
				} else {
					txtMinimumPriceCharge.hideView()
				}
				val servicesFormatter = StringManagerProvider.get()
				val servicesVariables = StringManagerVariables(
					numbers = FormatFloat(totalItems.toFloat())
				)
				// The plural form is picked by totalItems, and the same count fills the numbers
				// variable.
				txtService.text = servicesFormatter.replaceVariables(
					servicesFormatter.getQuantityText(R.plurals.num_services, totalItems),
					servicesVariables
				)
				val totalFormatter = StringManagerProvider.get()
				val totalVariables = StringManagerVariables(
					amount = priceCents.formatCents(1),
					currency = StringManagerProvider.get().getTextValue(R.string.webel_generic_currency)
				)
				txtBook.text = totalFormatter.replaceVariables(totalFormatter.getTextValue(R.string.money_format), totalVariables)
				// Called last, so its see-availability label replaces any earlier button text.
				setServicesVisible(false)
			}
		}
	}

	/**
	 * true hides the services panel and the minimum-charge text and pins the button start to
	 * guideline52; false shows the panel, relabels the button and pins it to guideline94 with a 16
	 * margin.
	 */
	private fun setServicesVisible(serviceVisible: Boolean) {
		val binding = binding ?: return
		// clone copies clBook's current constraints, so only the button's start connection changes
		// when applyTo commits.
		val cs = ConstraintSetHelper()
		cs.clone(binding.clBook)
		if (serviceVisible) {
			binding.clServices.hideView()
			binding.txtMinimumPriceCharge.hideView()
			// 6 is ConstraintSet.START on both sides, so only the horizontal start anchor moves.
			cs.connect(binding.wbtnBook.id, 6, binding.guideline52.id, 6, 0)
		} else {
			with(binding) {
				wbtnBook.setText(R.string.see_availability)
				clServices.showView()
				cs.connect(wbtnBook.id, 6, guideline94.id, 6, 16)
			}
		}
		cs.applyTo(binding.clBook)
	}
	//endregion

	//region Companion object
	companion object {
		const val DEFAULT_ARG = 0
	}
	//endregion

	//region Fields
	val stepperResponses = ArrayList<Response>()
	/**
	 * Holds an empty booking until configure or a state restore replaces it.
	 */
	var bookingData = BookingData()
	/**
	 * Defaults to SERVICE, which enables the surcharge notice, the budget request option and the
	 * price display.
	 */
	private var leadType = RequestSource.SERVICE
	/**
	 * Shared state: filled by configure or restore, passed to bindForm, rebuilt by refreshPrice
	 * and saved by getExtraState.
	 */
	private val questionQueries = ArrayList<QuestionQuery>()
	//endregion
}
