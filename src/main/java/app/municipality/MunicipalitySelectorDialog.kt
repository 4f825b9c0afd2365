/*
 * Shows a bottom sheet of municipality names for a postal code. onCreateView inflates the binding,
 * and onViewCreated wires the close button, the search watcher and the list adapter before
 * starting the lookup. The lookup runs the geocoder on the IO dispatcher and then fills both name
 * lists on the main thread. municipalities keeps the full result, and filteredMunicipalities is
 * the list given to the adapter. The host receives the picked name only when it implements
 * ResultCallback; binding and listener are cleared in onDestroyView and onDetach.
 */
package app.municipality

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bindings.DialogMunicipalitySelectorBinding
import app.callbacks.ResultCallback
import app.ui.dispatch.MixedItemAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Municipality picker for a postal code: lists the municipalities the geocoder finds for it, filters
 * them as the user types (SearchTextWatcher mode 0) and reports the picked name to the host as
 * "municipalitySelected".
 */
class MunicipalitySelectorDialog @JvmOverloads constructor(
    private val postalCode: String? = null,
) : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime, so setLoading and onViewCreated reach it through null
     * checks.
     */
    var binding: DialogMunicipalitySelectorBinding? = null
    var listener: ResultCallback? = null
    var adapter: MixedItemAdapter? = null
    val municipalities = arrayListOf<String>()
    val filteredMunicipalities = arrayListOf<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host does not implement ResultCallback; a pick then only dismisses
        // the sheet.
        listener = context as? ResultCallback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DialogMunicipalitySelectorBinding.inflate(inflater, container, false)
        binding = viewBinding
        // The list is padded above the keyboard from API 30 (R) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewBinding.root.setOnApplyWindowInsetsListener(InsetsListener(this, 0))
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.ivClose.setOnClickListener { dismiss() }
        binding.etSearch.addTextChangedListener(SearchTextWatcher(this, 0))

        // Kind 1 adapter over filteredMunicipalities. A tap gives the row's name, which goes to
        // the host under the key municipalitySelected before the sheet closes.
        adapter = MixedItemAdapter(1, requireContext(), filteredMunicipalities)
        adapter?.setClickListener { name: String ->
            listener?.onResult(name, "municipalitySelected")
            dismiss()
        }
        binding.rvCountry.layoutManager = LinearLayoutManager(requireContext())
        binding.rvCountry.adapter = adapter

        // The lookup starts only after the adapter exists, because its result is shown through
        // adapter.
        loadMunicipalities()
    }

    fun setLoading(loading: Boolean) {
        binding?.pbLoading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    private fun loadMunicipalities() {
        val context = requireContext().applicationContext
        setLoading(true)
        // lifecycleScope ties the lookup to the fragment, so the coroutine is cancelled when the
        // fragment is destroyed.
        lifecycleScope.launch {
            val names = withContext(Dispatchers.IO) {
                try {
                    // Up to 20 matches are requested for the postal code with a Spanish locale; a
                    // null code becomes an empty query.
                    val geocoder = Geocoder(context, Locale("es", "ES"))
                    // From API 33 the geocoder is asked with a listener, as the address search asks
                    // it; older releases answer the blocking call.
                    val addresses = if (Build.VERSION.SDK_INT >= 33) {
                        // suspendCoroutine turns the listener's answer into a return value. An
                        // error resumes with null, which becomes an empty list below.
                        suspendCoroutine<List<Address>?> { continuation ->
                            geocoder.getFromLocationName(postalCode ?: "", 20, object : Geocoder.GeocodeListener {
                                override fun onGeocode(addresses: MutableList<Address>) = continuation.resume(addresses)
                                override fun onError(errorMessage: String?) = continuation.resume(null)
                            })
                        }
                    } else {
                        @Suppress("DEPRECATION")
                        geocoder.getFromLocationName(postalCode ?: "", 20)
                    }
                    // Keeps each address's locality, drops addresses without one, and removes
                    // repeats in first-seen order. For example, localities Madrid, Madrid and
                    // Getafe give [Madrid, Getafe].
                    addresses
                        ?.mapNotNull { it.locality }
                        ?.distinct()
                        ?: emptyList()
                } catch (e: Exception) {
                    // Any exception from the geocoder calls ends in an empty list instead of
                    // failing the coroutine.
                    emptyList<String>()
                }
            }
            // Back on the main thread, the full list is replaced and the shown list is reset to
            // every name, which drops any filter typed while loading.
            municipalities.clear()
            municipalities.addAll(names)
            filteredMunicipalities.clear()
            filteredMunicipalities.addAll(municipalities)
            adapter?.notifyDataSetChanged()
            setLoading(false)
        }
    }
}
