/*
 * Drives a work area selector built on MyAddressesBinding: the map view wamWorkAreas holds the
 * selection, and a list adapter mirrors it, with two tabs switching between them. State comes in
 * through restoreSelection or from the saved Bundle in onViewCreated, and goes out through
 * listener.onResult with string keys. onViewCreated restores the lists and the city, wires the
 * map, text and list, then calls checkCityStatus. That call either starts FetchCityDataCoroutine
 * or tells the listener the city is hidden. confirmSelection may warn about too many or too few
 * areas before continueWithSelection reports the ids from the map.
 */
package app.workarea

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.dialogs.BaseFragment
import app.bindings.MyAddressesBinding
import dialogs.showInfoModal
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.QualityOfLife
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.city.WorkArea
import app.dimens.getSerializableSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.AppPreferences
import app.model.ButtonStyle
import app.model.Visibility
import app.data.TextStyler
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import es.zalvivo.webel.domain.platform.address.zoneNotAvailableInfo.ZoneNotAvailableInfoActivity as AddressInfoActivity

/**
 * Lets the user pick work areas on a map and list, then reports the chosen ids through
 * listener under the key "selectedCyroVik".
 */
class WorkAreasSelectorFragment : BaseFragment() {

    companion object {
        const val REQUEST_NONE = 0
    }

    /**
     * Null until onCreateView binds the layout; each use guards with ?. or let, so calls made
     * before binding do nothing.
     */
    var binding: MyAddressesBinding? = null

    /**
     * Assigned in onInitViews; a RESULT_OK from the started activity reports the current selection
     * through continueWithSelection.
     */
    var activityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Both are registered in onInitViews with RequestPermission; as lateinit fields, reading them
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var locationPermissionLauncher: ActivityResultLauncher<*>
    lateinit var locationSettingsLauncher: ActivityResultLauncher<*>
    /** Asks both location permissions for the map's my-location button (SwitchLambda 12); PermissionResultCallback kind 1 takes the answer. */
    lateinit var resultMultiplePermissionLocation: ActivityResultLauncher<Array<String>>

    /** Asks for the location permissions together; PermissionResultCallback kind 0 takes the answer. */
    val resultMultiplePermissionGps: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(RequestMultiplePermissions()) { PermissionResultCallback(this, 0).onActivityResult(it) }

    /**
     * Starts as an empty City and is replaced by restoreSelection or by the saved state.
     */
    var city: City = City()
    /** Whether the chosen city is hidden (not open yet), as checkCityStatus tells. */
    val isHiddenCitySelected: Boolean get() = city.cityStatus != Visibility.VISIBLE
    /**
     * Full area list, restored from saved state; its size is the base of the 75% check in
     * confirmSelection.
     */
    val workAreas: ArrayList<WorkArea> = ArrayList()
    /**
     * Filled by restoreSelection or saved state, while getSelectedIds reads the map instead, so
     * the two can differ.
     */
    val selectedWorkAreas: ArrayList<String> = ArrayList()

    /**
     * Registers the result launchers; of these, only activityLauncher's callback reports a
     * selection.
     */
    override fun onInitViews() {
        // Permission and settings results both retry startLocationUpdates on success only; a denial leaves
        // the map as it is.
        locationPermissionLauncher = this.registerForActivityResult(
            RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                binding?.wamWorkAreas?.startLocationUpdates()
            }
        }

        resultMultiplePermissionLocation = registerForActivityResult(
            RequestMultiplePermissions()
        ) { PermissionResultCallback(this, 1).onActivityResult(it) }

        locationSettingsLauncher = registerForActivityResult(
            RequestPermission()
        ) { granted: Boolean ->
            if (granted) {
                binding?.wamWorkAreas?.startLocationUpdates()
            }
        }

        activityLauncher = this.registerForActivityResult(
            StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                continueWithSelection()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = MyAddressesBinding.bind(inflater.inflate(R.layout.fragment_work_area_selector, container, false))
        return binding?.root ?: View(requireContext())
    }

    override fun onStop() {
        // Removes the map from its locationManager's listeners, so location updates stop while the
        // fragment is stopped.
        val b = binding ?: return
        b.wamWorkAreas.locationManager?.removeUpdates(b.wamWorkAreas)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each of the three keys is read on its own, so a missing key leaves that value as it was;
        // the keys match getExtraState.
        savedInstanceState?.let {
            // The cast is unchecked, so the element check below is what guards the list's
            // contents.
            val list1 = getSerializableSafe(
                savedInstanceState,
                "cyroVikInstance",
                ArrayList::class.java
            ) as ArrayList<WorkArea>?

            list1?.let {
                // A restored list holding elements of another type is dropped
                val isListOfWorkAreaType = list1.all { it is WorkArea }
                workAreas.clear()
                workAreas.addAll(if (isListOfWorkAreaType) list1 else ArrayList())
            }

            val list2 = getSerializableSafe(
                savedInstanceState,
                "selectedCyroVikInstance",
                ArrayList::class.java
            ) as ArrayList<String>?

            list2?.let {
                // A restored list holding elements of another type is dropped
                val isListOfStringType = list2.all { it is String }
                selectedWorkAreas.clear()
                selectedWorkAreas.addAll(if (isListOfStringType) list2 else ArrayList())
            }

            val city1 = getSerializableSafe(
                savedInstanceState,
                "cityInstance",
                City::class.java
            ) as City?

            city1?.let {
                city = city1
            }
        }

        // Starts in the loading state, which hides the map; setLoading(false) is not called in
        // this method.
        binding?.let { b ->
            setLoading(true)

            // The Map and List tabs show the map or the areas' list (CityMapLambda 2 and 3).
            b.clMap.setOnSafeClickListener {
                CityMapLambda(this, 2).invoke(it)
                // Location updates restart each time the map tab is chosen.
                b.wamWorkAreas.startLocationUpdates()
            }

            b.clList.setOnSafeClickListener {
                CityMapLambda(this, 3).invoke(it)
            }

            b.wamWorkAreas.let {
                // On a map selection, the list is pointed at the map's current selectedWorkAreas
                // and fully redrawn, then the listener hears "onSelectWorkArea".
                it.setOnSelectArea {
                    val selectedWorkAreas = b.wamWorkAreas.selectedWorkAreas
                    (b.rvWorkAreas.adapter as WorkAreaAdapter).workAreas = selectedWorkAreas
                    b.rvWorkAreas.adapter.notifyDataSetChanged()
                    listener?.onResult(it, "onSelectWorkArea")
                }
            }

            b.let {
                context?.let { c ->
                    TextStyler(c, b.txtAreasInfo, R.string.choose_areas_want_work).apply {
                        with(c) {
                            // Client users get the client style for the add-info span, others the
                            // professional style; tapping the span opens AddressInfoActivity.
                            val isClient = AppPreferences.isClientUser(this)
                            applyStyle(
                                R.string.add_info,
                                if (isClient) R.style.RobotoSemiBold16Client else R.style.RobotoSemiBold16Professional
                            )
                            markString(R.string.add_info)
                            setClickAction(R.string.add_info) {
                                c.startActivity(Intent(c, AddressInfoActivity::class.java))
                            }
                        }
                        show()
                    }
                }
            }
            // Runs after the info text is set up and before the list adapter is attached.
            checkCityStatus()

            b.let { binding ->
                context?.let { context ->
                    val recycler = (binding.rvWorkAreas)

                    // The adapter starts from the same selectedWorkAreas list the map holds, and
                    // the selection callback above later repoints it.
                    val workAreaAdapter = WorkAreaAdapter().apply {
                        workAreas = binding.wamWorkAreas.selectedWorkAreas
                    }
                    with(recycler) {
                        adapter = workAreaAdapter
                        setRecyclerLayoutManager(LinearLayoutManager(context))
                        // Adds 32 veiled placeholder rows and hides the veil straight away.
                        addVeiledItems(32)
                        hideVeil()

                        (adapter as WorkAreaAdapter).onWorkAreaClick = {
                            binding.wamWorkAreas.startLocationUpdates()
                        }
                    }
                }
            }
        }
    }

    /**
     * Selected ids come from the map through getSelectedIds, not from the selectedWorkAreas field.
     */
    override fun getExtraState(): Bundle {
        return Bundle().apply {
            putSerializable("cyroVikInstance", workAreas)
            putSerializable("selectedCyroVikInstance", getSelectedIds())
            putParcelable("cityInstance", city)
        }
    }

    /**
     * With quality of life enabled, no count check is made. Otherwise more than 15 ids, or more
     * than 75% of workAreas, gives the many-areas modal. Fewer than 4 gives the few-areas modal,
     * and anything else continues directly. In both modals only onYesClick continues.
     */
    fun confirmSelection() {
        context?.let { context ->
            if (QualityOfLife.isQualityOfLifeEnabled(context)) {
                continueWithSelection()
            } else {
                val selectedIdsCount = getSelectedIds().size
                // With 8 areas and 7 selected, 7 > 6.0 shows the many modal. With 10 areas and 3
                // selected, 3 > 7.5 fails, so the next check gives the few modal. With an empty
                // workAreas, any selection of at least 1 exceeds 0.
                if (selectedIdsCount > 15 || selectedIdsCount > (workAreas.size * 0.75)) {
                    context.showInfoModal(
                        R.string.many_selected_areas,
                        R.string.have_selected_many_work_areas,
                        R.string.edit_zones,
                        R.string.continue_str,
                        buttonStyle = ButtonStyle.NORMAL,
                        onYesClick = {
                            continueWithSelection()
                        }
                    )
                } else if (getSelectedIds().size < 4) {
                    context.showInfoModal(
                        R.string.few_selected_areas,
                        R.string.have_selected_few_work_areas,
                        R.string.edit_zones,
                        R.string.continue_str,
                        buttonStyle = ButtonStyle.NORMAL,
                        onYesClick = {
                            continueWithSelection()
                        }
                    )
                } else {
                    continueWithSelection()
                }
            }
        }
    }

    fun continueWithSelection() {
        // Reports the map's ids under "selectedCyroVik"; when the view is unbound, the list sent
        // is empty.
        listener?.onResult(getSelectedIds(), "selectedCyroVik")
    }

    /** Ids of the work areas currently selected on the map */
    fun getSelectedIds(): ArrayList<String> {
        // Falls back to a new empty list when the view is not bound.
        return binding?.wamWorkAreas?.selectedIdWorkAreas ?: arrayListOf()
    }

    /**
     * A visible city fetches its data through FetchCityDataCoroutine when a context exists; any
     * other status sends the city to the listener under "showHiddenCityModal".
     */
    fun checkCityStatus() {
        if (city.cityStatus == Visibility.VISIBLE) {
            context?.let { context ->
                launchTask { FetchCityDataCoroutine(context, this@WorkAreasSelectorFragment).run() }
            }
        } else {
            listener?.onResult(city, "showHiddenCityModal")
        }
    }

    /**
     * Passes the flag to showMessage and hides the map while loading; does nothing without a
     * binding.
     */
    fun setLoading(loading: Boolean) {
        binding?.let { b ->
            showMessage(loading)

            if (loading) {
                b.wamWorkAreas.hideView()
            } else {
                b.wamWorkAreas.showView()
            }
        }
    }

    /**
     * Copies the ids into the field's own list, so later changes to the caller's list don't reach
     * it. The map and checkCityStatus are not touched here.
     */
    fun restoreSelection(city: City, selectedWorkAreas: ArrayList<String>) {
        this.city = city
        this.selectedWorkAreas.clear()
        this.selectedWorkAreas.addAll(selectedWorkAreas)
    }
}
