/*
 * Shows a searchable country list in a bottom sheet and reports the chosen country, or null on
 * cancel, to the host through ResultCallback under the key "countrySelected". onAttach takes the
 * host as the callback. onCreateView inflates the layout and binds its required children.
 * onViewCreated loads the countries, moves a preselected one to the top, fills the list and wires
 * the item click. The binding is dropped in onDestroyView and the listener in onDetach, so neither
 * is usable outside those windows.
 */
package countryselect

import app.ui.dispatch.ClickListenerAction
import app.professional.gallery.ItemAdapter
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bindings.CancelServiceBinding
import app.callbacks.ResultCallback
import countrydata.loadCountries
import decoration.SpacingItemDecoration
import app.calendar.BottomSheetShowListener
import app.dimens.UiUtils
import es.zalvivo.webel.R
import app.municipality.InsetsListener
import countries.Country
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import views.ViewFinder
import app.ui2.DelegatingTextWatcher

class CountryPickerController @JvmOverloads constructor(
    private val preselectedCode: String? = null,
) : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses in onViewCreated rely on
     * onCreateView having built it first.
     */
    var binding: CancelServiceBinding? = null

    var listener: ResultCallback? = null
    var adapter: ItemAdapter? = null
    /**
     * Full country list in load order, with any preselected country moved to index 0.
     */
    val countries = arrayListOf<Country>()
    /**
     * Rows as currently shown; item clicks index into this list, so it must stay in the same order
     * as the adapter's rows.
     */
    val filteredCountries = arrayListOf<Country>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context itself must implement ResultCallback; any other host makes attach fail
        // with a RuntimeException.
        listener =
            if (context is ResultCallback) {
                context
            } else {
                throw RuntimeException("$context must implement OnFragmentInteractionListener")
            }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling sends a null result under the same key as a selection, so the host tells the
        // two apart only by the null value.
        listener?.onResult(null, "countrySelected")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener(BottomSheetShowListener(7))
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_country_selector, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported below.
        var missingId = R.id.etSearch
        val etSearch = ViewFinder.findChildViewById<View>(view, R.id.etSearch) as EditText?
        if (etSearch != null) {
            missingId = R.id.guideline85
            val guideline85 = ViewFinder.findChildViewById<View>(view, R.id.guideline85) as Guideline?
            if (guideline85 != null) {
                missingId = R.id.guideline86
                val guideline86 = ViewFinder.findChildViewById<View>(view, R.id.guideline86) as Guideline?
                if (guideline86 != null) {
                    missingId = R.id.guideline87
                    val guideline87 = ViewFinder.findChildViewById<View>(view, R.id.guideline87) as Guideline?
                    if (guideline87 != null) {
                        missingId = R.id.imageView2
                        val imageView2 = ViewFinder.findChildViewById<View>(view, R.id.imageView2) as ImageView?
                        if (imageView2 != null) {
                            missingId = R.id.ivClose
                            val ivClose = ViewFinder.findChildViewById<View>(view, R.id.ivClose) as ImageView?
                            if (ivClose != null) {
                                missingId = R.id.rvCountry
                                val rvCountry = ViewFinder.findChildViewById<View>(view, R.id.rvCountry) as RecyclerView?
                                if (rvCountry != null) {
                                    missingId = R.id.textView
                                    val textView = ViewFinder.findChildViewById<View>(view, R.id.textView) as TextView?
                                    if (textView != null) {
                                        missingId = R.id.txtNoMatch
                                        val txtNoMatch = ViewFinder.findChildViewById<View>(view, R.id.txtNoMatch) as TextView?
                                        if (txtNoMatch != null) {
                                            missingId = R.id.view21
                                            val view21 = ViewFinder.findChildViewById<View>(view, R.id.view21)
                                            if (view21 != null) {
                                                // Reached only when every lookup above found its
                                                // view; the inflated root must be a ConstraintLayout
                                                // or the cast throws.
                                                binding = CancelServiceBinding(
                                                    view as ConstraintLayout,
                                                    etSearch,
                                                    guideline85,
                                                    guideline86,
                                                    guideline87,
                                                    imageView2,
                                                    ivClose,
                                                    rvCountry,
                                                    textView,
                                                    txtNoMatch,
                                                    view21,
                                                )

                                                // On API 30 and up the window stops fitting system
                                                // windows, and insets are passed to the root's
                                                // listener instead.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                    dialog?.window?.let {
                                                        it.setDecorFitsSystemWindows(false)
                                                    }
                                                    binding!!.root.setOnApplyWindowInsetsListener(InsetsListener(this, 1))
                                                }

                                                return binding!!.root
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
        // Reached when any lookup returned null; missingId then holds that view's id, which is
        // turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree, since the fragment instance can outlive its view.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // After this, onCancel and item clicks deliver nothing, since both go through listener?.
        listener = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.container as ImageView).setOnClickListener(ClickListenerAction(this, 20))
        (binding!!.clCancelLarge as EditText).addTextChangedListener(DelegatingTextWatcher(this, 13))
        // Cleared first because these lists are fields that survive view recreation; without it a
        // second onViewCreated would append the countries again.
        countries.clear()
        countries.addAll(requireContext().loadCountries())
        // Example: loaded [ES, FR, DE] with code DE gives [DE, ES, FR]. Every entry with that code
        // is removed and the first match is reinserted at 0, so duplicates collapse to one. An
        // unknown code leaves the order unchanged.
        preselectedCode?.let { preSelectedCode ->
            val preSelectedCountry = countries.find { it.code == preSelectedCode }
            preSelectedCountry?.let { country ->
                countries.removeAll { it.code == preselectedCode }
                countries.add(0, country)
            }
        }
        filteredCountries.clear()
        filteredCountries.addAll(countries)

        adapter = ItemAdapter(4, filteredCountries)
        // A span count of 1 makes the grid a single column.
        val layoutManager = GridLayoutManager(requireContext(), 1)
        (binding!!.guideline127 as RecyclerView).layoutManager = layoutManager
        // Removes the decoration at index 0, if there is one, before adding a new one, so repeated
        // setup on the same view does not stack spacing.
        if ((binding!!.guideline127 as RecyclerView).itemDecorationCount > 0) {
            (binding!!.guideline127 as RecyclerView).removeItemDecorationAt(0)
        }
        (binding!!.guideline127 as RecyclerView).addItemDecoration(
            SpacingItemDecoration(
                requireContext(),
                UiUtils.dpToPx(48),
                includeBottomEdge = true,
            ),
        )
        (binding!!.guideline127 as RecyclerView).adapter = adapter

        // The position is read against filteredCountries, so the reported country is the one shown
        // at that row.
        adapter?.setOnItemClickListener { position ->
            val selectedCountry = filteredCountries[position]
            listener?.onResult(selectedCountry, "countrySelected")
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
