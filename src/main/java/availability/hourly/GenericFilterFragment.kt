/*
 * Builds a filter form from the fragment's Form and its previously saved GenericFilter. The form
 * is a price section, then one view per visible checkbox, radio or two-option question, then a
 * business switch. The views are kept in fields so that clearFilter can reset them and buildFilter
 * can read them back into a new GenericFilter. The price range is either bound at once or fetched
 * asynchronously through FilterLoadLambda. form, filter and selectedIds are read in onViewCreated,
 * so they must be set before the view is created.
 */
package availability.hourly

import es.zalvivo.webel.models.internal.filter.QuestionQuery
import com.google.firebase.crashlytics.FirebaseCrashlytics as Analytics2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs2.ClickAction
import app.dimens.animateExpand
import app.form.FormFilterView
import app.model.BannerVisibility
import app.model.InputType
import app.model.PricingMode
import app.ui.dialogs.BaseFragment
import app.ui2.PriceFilterView
import app.util.StringManagerProvider
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSwitch
import es.zalvivo.webel.core.singletons.UserSingleton
import es.zalvivo.webel.databinding.FragmentGenericFilterBinding
import es.zalvivo.webel.models.internal.filter.GenericFilter
import es.zalvivo.webel.models.internal.form.Form
import es.zalvivo.webel.core.interfaces.fragments.FilterFlowFragmentInterface
import helpers.PreferencesHelper
import tracking.AnalyticsTracker
import reporting.logNonFatalException

class GenericFilterFragment : BaseFragment(), FilterFlowFragmentInterface {

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through a null check.
     */
    private var binding: FragmentGenericFilterBinding? = null
    var form = Form()
    /**
     * The filter to restore. Null means every control starts unchecked.
     */
    var filter: GenericFilter? = null
    /**
     * Sent as the price-range query, and when empty with Table pricing it lets the price view bind
     * without a request.
     */
    var selectedIds = arrayListOf<QuestionQuery>()
    /**
     * Filled in onViewCreated. clearFilter and buildFilter only see the views built for the
     * current view.
     */
    val checkboxGroups = ArrayList<FormFilterView>()
    val switches = arrayListOf<WebelSwitch>()
    var priceFilterView: PriceFilterView? = null

    private var businessSwitch: WebelSwitch? = null
    /**
     * Unchecks every checkbox, switch and the business switch. The price is reset only when the
     * price view has a reference price. Both bounds are divided by 100 with integer division; for
     * example, a default of 2599 selects 25 and a reference of 15000 selects 150.
     */
    override fun clearFilter() {
        checkboxGroups.forEach { group ->
            group.checkBoxes.forEach {
                it.setChecked(false)
            }
        }
        switches.forEach {
            it.setSwitchChecked(false)
        }
        businessSwitch?.setSwitchChecked(false)
        priceFilterView?.let { priceView ->
            priceView.referencePrice?.let { max ->
                priceView.bindings.rsPrice.selectedMinValue = priceView.defaultPrice / 100
                priceView.bindings.rsPrice.selectedMaxValue = max.toInt() / 100
                priceView.updatePriceText()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGenericFilterBinding.inflate(inflater, container, false)
        // binding was just assigned, so the blank-View fallback only satisfies the non-null return
        // type.
        return binding?.root ?: View(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Notifies the listener, if one is attached, with the key "isShowing" and no payload
        // before the form is built.
        listener?.onResult(null, "isShowing")

        // Agregamos el price filter view

        binding?.apply {

            // Iniciando el Filtro con todas las diferentes preguntas

            llForm.removeAllViews()

            // The three apply blocks run in order, which fixes the child order in llForm: price,
            // then questions, then business switch.
            binding?.apply {
                context?.also {
                    priceFilterView = PriceFilterView(it)
                    llForm.addView(priceFilterView)
                    // The skeleton stays veiled until a price range is bound. On the
                    // blank-category path below it is never unveiled.
                    priceFilterView?.bindings?.skeletonLayout?.veil()
                    if (selectedIds.isEmpty() && form.type == PricingMode.Table) {
                        // With no selected questions under Table pricing, the view is bound with
                        // minimum 0 and no maximum, and no request is made.
                        priceFilterView?.bind(form.type, 0, null, filter)
                        priceFilterView?.bindings?.skeletonLayout?.unVeil()

                    } else {
                        when {
                            // A blank category cannot be queried, so it is reported as a non-fatal
                            // and the price section is only expanded.
                            form.categoryId.isBlank() -> {
                                AnalyticsTracker.getInstance()
                                val message = "webelLogCategoryIdEmptyPriceFilter: " + "getPriceTableServiceMinMax"
                                message.logNonFatalException(it, "CategoryIdEmptyPriceFilter")
                                priceFilterView?.animateExpand()
                            }
                            else -> {
                                context?.also { context ->
                                    launchTask {
                                        FilterLoadLambda(
                                            context,
                                            this@GenericFilterFragment
                                        ).invoke()
                                    }
                                }
                            }
                        }
                    }
                    priceFilterView?.setOnGoServicesClickListener(
                        ClickAction(
                            this@GenericFilterFragment,
                            10
                        )
                    )
                }
            }


            binding?.apply {
                context?.also {
                    // Clearing first keeps the lists from holding views of an earlier view
                    // creation.
                    checkboxGroups.clear()
                    switches.clear()
                    form.info.forEach { question ->
                        val aboveText = question.getFilterAnswerText() ?: return@forEach
                        val belowText = question.getQuestionText(it, true) ?: return@forEach
                        // The first saved entry with the same question id restores that question's
                        // state. If there is none, the state is null.
                        val initialState = filter?.infoFilter?.firstOrNull { questionItem ->
                            questionItem.questionId == question.id
                        }

                        if ((question.type == InputType.CHECKBOX
                                    || question.type == InputType.RADIO)
                            && question.status == BannerVisibility.VISIBLE
                        ) {
                            val formFilterView = FormFilterView(
                                it,
                                question,
                                initialState
                            )
                            checkboxGroups.add(formFilterView)
                            llForm.addView(formFilterView)
                        } else if (question.type == InputType.TWO_OPTIONS && question.status == BannerVisibility.VISIBLE) {
                            val switch = WebelSwitch(it)
                            switch.question = question
                            switch.setSubtitleText(belowText)
                            switch.setTitleText(aboveText)
                            switch.setSwitchChecked(question.isTwoOptionsQuestionSelected(initialState))
                            switches.add(switch)
                            llForm.addView(switch)
                        }
                    }
                }
            }

            binding?.apply {
                context?.also {
                    businessSwitch = WebelSwitch(it)
                    businessSwitch?.setSubtitleText(StringManagerProvider.getInstance().getText(R.string.business_filter_switch_title))
                    businessSwitch?.setTitleText(StringManagerProvider.getInstance().getText(R.string.business_filter_switch_text))
                    // Checked only when a filter exists and its isBusiness is true.
                    businessSwitch?.setSwitchChecked(filter?.isBusiness == true)
                    llForm.addView(businessSwitch)
                }
            }
        }
    }

    /**
     * Collects data in a fixed order: switches first, then checkbox groups. Views that return null
     * data are left out. The business flag is false without a switch, and prices stay unset when
     * the price view has no data.
     */
    fun buildFilter(): GenericFilter {
        val sdf = GenericFilter()
        switches.forEach { it.getData()?.let { data -> sdf.infoFilter.add(data) } }
        checkboxGroups.forEach { it.getData()?.let { data -> sdf.infoFilter.add(data) } }
        sdf.isBusiness = businessSwitch?.isChecked == true
        priceFilterView?.getData()?.let {
            sdf.minSelectedPrice = it.first
            sdf.maxSelectedPrice = it.second
        }

        return sdf
    }

    companion object {
        const val DEFAULT_STATE = 0
    }

}
