/*
 * Runs an address-search screen: it builds the view binding from a layout, fills an
 * AutocompleteState model from the launching intent, and wires the search field, result list and
 * buttons to action objects. The list adapter shares the model's predictions list, so results show
 * up by changing that list in place and notifying the adapter. Location works in two stages.
 * startLocationUpdates registers GPS updates on the LocationManager, then requestCurrentLocation
 * asks the fused client for the last location and for continuous high-accuracy updates. The first
 * GPS fix in onLocationChanged, or onStop, removes both registrations. The base class stores and
 * restores the model through getBaseModel and restoreBaseModel.
 */
package es.zalvivo.webel.domain.platform.address.searchAddress

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.action.AddressAndScheduleAdapter
import app.action.AutocompleteState
import app.action.LocationUpdateCallback
import app.action.SearchAddressResultHandler
import app.action.SearchAddressRunnable
import app.action.SearchAddressStepAction
import app.action.SearchAddressUiAction
import app.bindings.MyAddressesBinding
import callbacks.ActivityCallback
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions as RequestPermissionContract
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.dimens.getSerializableSafe
import app.dimens.makeInvisible
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.holders.BannerViewHolder
import logging.GeocoderLogger
import app.dispatch.DelayedAction
import app.ui2.DelegatingTextWatcher
import app.util.StringManagerProvider
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.libraries.places.api.Places
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.components.WebelUpperBar
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.city.Address
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/**
 * MissingPermission is suppressed because the location calls below run without permission checks.
 * Only requestCurrentLocation catches SecurityException, and startLocationUpdates catches any
 * exception.
 */
@SuppressLint("MissingPermission", "NotifyDataSetChanged")
class SearchAddressActivity :
    BaseActivity<AutocompleteState>(),
    LocationListener {
    /**
     * This is assigned in onCreate. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MyAddressesBinding
    /**
     * The same instance is passed to requestLocationUpdates and to removeLocationUpdates. Removal
     * matches by instance, so this must stay one object for the activity's life.
     */
    val locationCallback = LocationUpdateCallback(this)

    var adapter: AddressAndScheduleAdapter? = null
    /**
     * restoreBaseModel can swap this whole instance, so read the field each time instead of
     * caching the model.
     */
    var model =
        AutocompleteState()

    /**
     * These launchers are registered in field initializers because AndroidX requires registration
     * before the activity reaches STARTED. Each one sends its result to SearchAddressResultHandler
     * with its own int code.
     */
    val permissionLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        SearchAddressResultHandler(this, 1)
    )

    /**
     * This uses the multiple-permissions contract, so its handler receives a map of permission
     * results, not an ActivityResult.
     */
    val gpsSettingsLauncher = registerForActivityResult(
        RequestPermissionContract(),
        SearchAddressResultHandler(this, 2)
    )

    val placesLauncher = registerForActivityResult(
        RequestPermissionContract(),
        SearchAddressResultHandler(this, 3)
    )

    val locationPermissionLauncher = registerForActivityResult(
        StartActivityForResultContract(),
        SearchAddressResultHandler(this, 4)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        initActivity(savedInstanceState, true)
        // The layout is inflated with no parent; its root is cast to ConstraintLayout when the
        // binding is built.
        val root = layoutInflater.inflate(R.layout.activity_search_address, null, false)
        // Every bound view is required; a missing one aborts with its resource name
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))
        val clSearch = root.findViewById<ConstraintLayout>(R.id.clSearch) ?: throw missingView(R.id.clSearch)
        val etSearch = root.findViewById<EditText>(R.id.etSearch) ?: throw missingView(R.id.etSearch)
        val guideline36 = root.findViewById<Guideline>(R.id.guideline36) ?: throw missingView(R.id.guideline36)
        val guideline40 = root.findViewById<Guideline>(R.id.guideline40) ?: throw missingView(R.id.guideline40)
        val ivClear = root.findViewById<ImageView>(R.id.ivClear) ?: throw missingView(R.id.ivClear)
        val ivSearch = root.findViewById<ImageView>(R.id.ivSearch) ?: throw missingView(R.id.ivSearch)
        val pbLoadSearch = root.findViewById<LottieAnimationView>(R.id.pbLoadSearch) ?: throw missingView(R.id.pbLoadSearch)
        val rvAddress = root.findViewById<RecyclerView>(R.id.rvAddress) ?: throw missingView(R.id.rvAddress)
        val textView37 = root.findViewById<TextView>(R.id.textView37) ?: throw missingView(R.id.textView37)
        val upperBar = root.findViewById<WebelUpperBar>(R.id.upperBar) ?: throw missingView(R.id.upperBar)
        val view = root.findViewById<WebelSeparatorView>(R.id.view) ?: throw missingView(R.id.view)
        val wbtnCurrentLocation = root.findViewById<WebelMainButton>(R.id.wbtnCurrentLocation) ?: throw missingView(R.id.wbtnCurrentLocation)
        // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException.
        binding = MyAddressesBinding(
            root as ConstraintLayout, clSearch, etSearch, ivClear, ivSearch, pbLoadSearch, rvAddress, textView37, upperBar, view, wbtnCurrentLocation
        )
        setContentView(binding.root)

        //initialize Places SDK once
        if (!Places.isInitialized()) {
            // The isInitialized guard keeps the SDK to one initialization per process, even when
            // this activity is created again.
            Places.initialize(applicationContext, StringManagerProvider.getInstance().getString(R.string.places_api_Key))
        }
        // Missing extras fall back to false or empty strings, so the model never holds null for
        // these fields.
        model.isEditable = intent.extras?.getBoolean("is_editable") ?: false
        model.categoryId = intent.extras?.getString("categoryId") ?: ""
        model.professionalId = intent.extras?.getString("professionalId") ?: ""
        model.professionalName = intent.extras?.getString("professionalName") ?: ""
        model.locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

        model.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        model.placesClient = Places.createClient(this)
        // The adapter is built on this same list instance. Later code must change model.predictions
        // in place rather than replace it, or the adapter stops seeing updates.
        model.predictions =
            ArrayList()
        // A span count of 1 makes the grid a single-column list.
        val gridLayoutManager =
            GridLayoutManager(this, 1)
        binding.rvAddress.layoutManager = gridLayoutManager

        adapter = AddressAndScheduleAdapter(model.predictions)

        adapter?.onAddressClick = SearchAddressUiAction(this, 2)
        // setAutofillHints exists only from API 26 (O), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.etSearch.setAutofillHints("postalAddress")
        }
        binding.rvAddress.adapter = adapter


        binding.ivClear.setOnSafeClickListener(SearchAddressUiAction(this, 3))


        binding.wbtnCurrentLocation.setSafeOnClickListener(SearchAddressStepAction(this, 2))


        binding.upperBar.setOnSafeBackClickListener(SearchAddressStepAction(this, 3))

        // The watcher is attached before the prefill below, so the setText call also reaches it.
        binding.etSearch.addTextChangedListener(DelegatingTextWatcher(this, 7))
        KeyboardVisibilityEvent.setEventListener(this, SearchAddressResultHandler<Any?>(this, 0))

        // This prefills the field from the optional "address" extra's formatAddressForSearchBar
        // text, or an empty string when the extra is missing.
        binding.etSearch.setText(
            intent.extras?.let {
                getSerializableSafe(it, "address", Address::class.java)
            }?.formatAddressForSearchBar
                ?: ""
        )

        // The runnable runs about 500 ms later on the view's handler, after layout has had time to
        // settle.
        binding.etSearch.postDelayed(SearchAddressRunnable(this, 0), 500)

        binding.rvAddress.setOnTouchListener(com.google.android.material.textfield.ListTouchListener(this, 3))
    }

    /**
     * This throws ClassCastException if the base class passes back a model of any other type.
     */
    override fun restoreBaseModel(model: BaseDataModel) {
        this.model = model as AutocompleteState
    }

    override fun getBaseModel(): BaseDataModel = model

    /**
     * Both calls go through the nullable fused client; if it is null, nothing is requested. The
     * last known location arrives through ActivityCallback code 6, and later fixes arrive through
     * locationCallback.
     */
    fun requestCurrentLocation() {
        try {
            model.fusedLocationClient?.lastLocation?.addOnCompleteListener(ActivityCallback(this, 6))

            // This asks for a fix about every 1000 ms and accepts one as often as every 500 ms.
            // The 100 ms maximum delay is below the interval, so updates are delivered one by one
            // and not batched.
            val locationRequest = LocationRequest.Builder(
                Priority.PRIORITY_HIGH_ACCURACY,
                1000L
            ).apply {
                setIntervalMillis(1000L)
                setMinUpdateIntervalMillis(500L)
                setMaxUpdateDelayMillis(100L)
            }.build()

            // Start location updates
            model.fusedLocationClient?.requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
        } catch (e: SecurityException) {
            // Only SecurityException is caught here; any other exception reaches the catch in
            // startLocationUpdates.
            GeocoderLogger.log("Exception: %s", e.message.toString())
        }
    }

    /**
     * Only the LocationManager registration in startLocationUpdates calls this. Fused results go
     * to locationCallback. The first GPS fix is stored, and then both update streams are stopped,
     * so it acts as a one-shot fix.
     */
    override fun onLocationChanged(location: Location) {
        model.location = location
        model.locationManager?.removeUpdates(this)
        model.fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Both registrations are removed before super.onStop, so no location callbacks reach a stopped
     * activity.
     */
    override fun onStop() {
        model.locationManager?.removeUpdates(this)
        model.fusedLocationClient?.removeLocationUpdates(locationCallback)
        super.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 104 is handled. RESULT_OK restarts location updates; any other result
        // calls setLoadingState(true).
        if (requestCode == 104) {
            if (resultCode == RESULT_OK) {
                startLocationUpdates()
            } else {

                setLoadingState(true)
            }
        }
    }

    /**
     * These no-op callbacks mean provider status and enable or disable events are ignored.
     */
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    /**
     * The BannerViewHolder runnable is posted through runOnUiThread, so this can be called from
     * any thread.
     */
    fun setLoadingState(show: Boolean) {
        runOnUiThread(BannerViewHolder(this, show, 5))
    }

    /**
     * Loading is shown first. Then GPS updates are requested at 1000 ms and 20 m, and then the
     * fused request is made. On any failure, loading is turned off, setLoadingState(true) is
     * called and the message is logged.
     */
    fun startLocationUpdates() {
        setLoadingOnUi(true)
        try {
            model.locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 20f, this)
            requestCurrentLocation()
        } catch (e: Exception) {
            setLoadingOnUi(false)
            setLoadingState(true)
            GeocoderLogger.log("Exception: %s", e.message.toString())
        }
    }

    companion object {
        const val DEFAULT_CODE = 0


        @JvmStatic
        fun SearchAddressActivity.resetSearchResults() {
            model.predictions.clear()
            adapter?.notifyDataSetChanged()
            binding.wbtnCurrentLocation.showView()
            binding.rvAddress.makeInvisible()
        }

        @JvmStatic
        fun SearchAddressActivity.showSelectedAddress(address: Address?) {
            runOnUiThread(DelayedAction(17, this, address))
        }

    }
}
