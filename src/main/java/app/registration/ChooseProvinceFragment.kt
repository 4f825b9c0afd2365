/*
 * Shows the province choice screen of professional registration. onCreateView inflates and binds
 * the layout, and throws if any required view is absent. onViewCreated reads the binding field set
 * there: it logs the start event, styles the help text and fills the city list. Those steps run
 * only while both binding and context are non-null. Tapping a city hands it to a
 * ComponentActionLambda, and tapping the bold part of the help text asks ActivityNavigator to open
 * an intent.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvent
import app.data.TextStyler
import app.bindings.AddEventBinding
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.professional.gallery.ItemAdapter
import tracking.AnalyticsTracker
import app.ui.dialogs.BaseFragment
import app.ui2.ComponentActionLambda
import views.ViewFinder
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.core.singletons.CitiesSingleton

/**
 * Fragment to choose the province during professional registration
 */

class ChooseProvinceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView only after every view lookup succeeds; onViewCreated reads it.
     */
    var binding: AddEventBinding? = null
    /**
     * Created in onViewCreated only when the visible cities list is non-null.
     */
    var adapter: ItemAdapter? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_choose_province, container, false)
        // Binds the layout views; the first missing one is reported below
        var missingId = R.id.guideline51
        // Each step sets missingId before its lookup, so a null cast exits run with missingId
        // naming that exact view. For example, if rvCities is absent, the message names
        // R.id.rvCities.
        run {
            val guideline51 = ViewFinder.findView(view, R.id.guideline51) as Guideline? ?: return@run
            missingId = R.id.guideline55
            val guideline55 = ViewFinder.findView(view, R.id.guideline55) as Guideline? ?: return@run
            missingId = R.id.rvCities
            val rvCities = ViewFinder.findView(view, R.id.rvCities) as RecyclerView? ?: return@run
            missingId = R.id.textView18
            val textView18 = ViewFinder.findView(view, R.id.textView18) as TextView? ?: return@run
            missingId = R.id.textView19
            val textView19 = ViewFinder.findView(view, R.id.textView19) as TextView? ?: return@run
            missingId = R.id.textView274
            val textView274 = ViewFinder.findView(view, R.id.textView274) as TextView? ?: return@run
            missingId = R.id.txtTellUs
            val txtTellUs = ViewFinder.findView(view, R.id.txtTellUs) as TextView? ?: return@run
            missingId = R.id.webelSeparatorView17
            val webelSeparatorView17 = ViewFinder.findView(view, R.id.webelSeparatorView17) as WebelSeparatorView? ?: return@run
            binding = AddEventBinding(
                view as ConstraintLayout, guideline51, guideline55, rvCities,
                textView18, textView19, textView274, txtTellUs, webelSeparatorView17, 19
            )
            // binding was assigned on the line above, so its root is what gets returned here.
            return binding?.root ?: View(requireContext())
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every onViewCreated, so recreating the view logs the start event again.
        AnalyticsTracker.getInstance().logEvent(AnalyticsEvent.REGISTER_PROFESSIONAL_START)

        binding?.let { binding ->
            context?.let {
                //default text
                val initTextStyler = TextStyler(it, binding.txtTellUs, R.string.choose_province_not_in_your_area_yet_text)
                //add bold
                val boldStyle = if (AppPreferences.isClientUser(it)) R.style.RobotoBold14Client else R.style.RobotoBold14Professional
                // Style, color and click all target the same bold substring resource, and build()
                // is called only after all three are registered.
                initTextStyler.applyStyle(R.string.choose_province_not_in_your_area_yet_text_bold, boldStyle)
                //add color and onClickListener
                initTextStyler.applyColor(R.string.choose_province_not_in_your_area_yet_text_bold)
                initTextStyler.setOnClick(R.string.choose_province_not_in_your_area_yet_text_bold) {
                    ActivityNavigator(it).requestOpeningIntent()
                }

                initTextStyler.build()
            }
        }
        binding?.let { binding ->
            context?.let { context ->
                val cities = CitiesSingleton.getVisibleCities()
                cities?.let {
                    adapter = ItemAdapter(2, cities)
                    // A span count of 1 lays the cities out as a single column.
                    val gridLayout = GridLayoutManager(context, 1)
                    binding.rvCities.layoutManager = gridLayout
                    binding.rvCities.adapter = adapter

                    // The listener receives a position; cities[it] maps it back to the city
                    // object, which is passed to the ComponentActionLambda built with this
                    // fragment.
                    adapter?.setOnItemClickListener { ComponentActionLambda(this, 21)(cities[it]) }
                }
            }
        }
    }

    companion object
}
