/*
 * Shows a map on which the user moves a centre pin over an address, turns the pin position into a
 * postal address and decides whether it falls in one of the model's work areas. onCreate builds
 * the view binding by hand, seeds the AddressMapState model from the intent and calls loadAddress.
 * If the address has no coordinates, loadAddress first forward-geocodes it on a background thread
 * and then runs again; otherwise setupViews requests the map and a camera-idle listener is
 * prepared. onMapReady moves the camera to the address, checks its zone and attaches that
 * listener, so each camera stop reverse-geocodes the new centre through hydrateAddress and, on
 * success, calls checkAddressZone again. checkAddressZone uses the loaded work areas or starts a
 * zip code lookup or address fetch, while updateAddressUi and toggleLoadingViews switch between
 * the valid, not-available, invalid and professional-out-of-area panels.
 */
package es.zalvivo.webel.domain.platform.address.addressMap

import android.app.Activity
import app.addressmap.AddressMapClickAction
import app.addressmap.AddressMapState
import app.addressmap.FetchAddressCoroutine
import app.addressmap.GeocodeCallback
import app.addressmap.ShowDialogAction
import app.addressmap.ZipCodeLookupCoroutine
import app.addressmap.ZoneNotAvailableAction
import android.content.Intent
import android.graphics.drawable.Drawable
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.FragmentContainerView
import app.bindings.AddressMapBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.card.MaterialCardView
import compat.ColorUtils
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as EventDetailsState
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelMainButton
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.core.manager.StringManager
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import app.dimens.dpToPx
import app.dimens.getSerializableExtraSafe
import app.dimens.hideView
import app.dimens.setOnSafeClickListener
import app.dimens.showView
import app.model.hideKeyboard
import timber.log.Timber
import app.util.StringManagerProvider
import strings.StringUtils
import app.data.TextStyler
import views.ViewFinder
import java.io.IOException
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Implements OnMapReadyCallback for the map set up in setupViews, LocationListener for the GPS
 * updates that requestLocation registers, and OnCameraMoveStartedListener to show loading while
 * the user drags the map.
 */
class AddressMapActivity :
    BaseActivity<AddressMapState>(),
    OnMapReadyCallback,
    LocationListener,
    GoogleMap.OnCameraMoveStartedListener {
    /**
     * Assigned in onCreate before loadAddress runs; every method that touches views,
     * hydrateAddress included, needs it to be initialised.
     */
    lateinit var binding: AddressMapBinding
    /**
     * restoreBaseModel replaces the whole object, so code should read this property (or state)
     * when it needs it rather than keep an earlier reference.
     */
    var model: AddressMapState = AddressMapState()
    /**
     * Increased on each camera-idle geocode, and a background lookup applies its result only while
     * its id still equals this value. It is read and written only on the UI thread. If it ever
     * overflows it wraps, which does not matter because the check is plain equality.
     */
    private var cameraLookupId: Int = 0

    /** The screen state, under the name its helpers read. */
    val state: AddressMapState
        get() = model

    /**
     * Passes a child screen's OK result and data back to this screen's caller and closes; any
     * other result code leaves this screen open.
     */
    val onResultEnterMap =
        registerForActivityResult(StartActivityForResultContract()) { result: ActivityResult? ->
            if (result?.resultCode == RESULT_OK) {
                this.setResult(RESULT_OK, result?.data)
                this.finish()
            }
        }

    /**
     * Unlike the other launchers, this one finishes with RESULT_OK whatever result code the child
     * returned, forwarding its data, which is null when the result itself is null.
     */
    val onResultOpenHours =
        registerForActivityResult(EventDetailsState()) { result: ActivityResult? ->
            this.setResult(RESULT_OK, result?.data)
            this.finish()
        }

    /**
     * Behaves like onResultEnterMap, with an explicit null check on the result before the code is
     * compared.
     */
    val modalRequestOpeningOnResult =
        registerForActivityResult(EventDetailsState()) { activityResult: ActivityResult? ->
            if (activityResult != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                this.setResult(Activity.RESULT_OK, activityResult.data)
                this.finish()
            }
        }

    /**
     * An OK return from the launched screen retries requestLocation; any other result does
     * nothing.
     */
    val activityResultLauncher =
        registerForActivityResult(StartActivityForResultContract()) { activityResult: ActivityResult ->
            if (activityResult.getResultCode() == Activity.RESULT_OK) {
                requestLocation()
            }
        }

    /**
     * Works in two phases. With coordinates, it wires the map and prepares reverse geocoding on
     * camera stops. Without them, it forward-geocodes the street text and calls itself again,
     * finishing the screen if no coordinates came out. Loading is shown first in both phases.
     */
    fun loadAddress() {
        this.setLoadingOnUi(true)
        toggleLoadingViews(true)

        // Coordinates being present means the map can open on this address directly.
        if (model.address
                .coordinates != null
        ) {
            setupViews()
            // Stored in the model rather than set on the map now, because the map may not exist
            // yet; onMapReady attaches it.
            model.cameraIdleListener = (
                GoogleMap.OnCameraIdleListener {
                    // With no map or camera position there is nothing to geocode, so this stop is
                    // ignored.
                    val latLng: LatLng =
                        model.map?.cameraPosition?.target ?: return@OnCameraIdleListener

                    // Example: camera stops A and B get ids 1 and 2. If A's geocode returns after
                    // B's, its id 1 no longer equals 2, so its result is dropped and the address
                    // stays B's.
                    val lookupId = ++cameraLookupId
                    // Geocoder.getFromLocation blocks on I/O, so it runs off the UI thread, and
                    // the result is applied back on the UI thread.
                    thread {
                        try {
                            val addresses =
                                Geocoder(this, Locale.getDefault())
                                    .getFromLocation(latLng.latitude, latLng.longitude, 1)

                            runOnUiThread {
                                // Only the lookup for the latest camera stop may change the address.
                                if (lookupId == cameraLookupId) {
                                    // hydrateAddress updates the panels itself when the result is
                                    // unusable, so only a usable address goes on to the zone
                                    // check.
                                    val addressHydrated: Boolean =
                                        hydrateAddress(
                                            this,
                                            ArrayList(addresses ?: emptyList()),
                                            latLng,
                                        )

                                    if (addressHydrated) checkAddressZone()
                                }
                            }
                        } catch (e: IOException) {
                            // A geocoder I/O failure is only logged, and no panel is updated for
                            // this stop.
                            Timber.e(e.message.toString())
                        }
                    }
                }
            )
            // Returns here so that the forward-geocoding path below runs only for addresses
            // without coordinates.
            return
        }

        // Once the address has been geocoded, load it again with its coordinates
        val onAddressLocated: () -> Unit = {
            if (model.address.coordinates != null) {
                loadAddress()
            } else {
                this.finish()
            }
        }
        // Forward-geocodes the formatted street, or an empty string when it is null, and asks for
        // at most one match.
        thread {
            val addresses =
                try {
                    Geocoder(this, Locale.getDefault())
                        .getFromLocationName(model.address.formatStreet.orEmpty(), 1)
                } catch (e: IOException) {
                    // An I/O failure is treated like no match: hydrateAddress is skipped and
                    // onAddressLocated decides from the unchanged address.
                    null
                }
            val firstAddress = addresses?.firstOrNull()
            // With a single result, hydrateAddress accepts it only if it has both a postal code
            // and a street.
            if (firstAddress != null) {
                hydrateAddress(
                    this,
                    ArrayList(addresses),
                    LatLng(firstAddress.latitude, firstAddress.longitude),
                )
            }
            // Returns to the UI thread before loadAddress runs again, since setupViews and the
            // loading views work on views.
            runOnUiThread(onAddressLocated)
        }
    }

    /**
     * Request code 104 with an OK result retries requestLocation, the same as
     * activityResultLauncher does; other codes are ignored.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            104 -> {
                if (resultCode == RESULT_OK) requestLocation()
            }
        }
    }

    /**
     * Only user drags show loading and drop the keyboard. Camera moves started by code, such as
     * animateCamera after a location fix, leave the panels as they are.
     */
    override fun onCameraMoveStarted(i: Int) {
        if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            toggleLoadingViews(true)
            hideKeyboardAndClearFocus()
        }
    }

    /**
     * Binds the views from the inflated layout, stopping at once if one is missing, then seeds the
     * model from the intent and starts loadAddress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.initActivity(savedInstanceState, true)

        // Inflated without a parent; it becomes the content view once the binding is built.
        val item = layoutInflater.inflate(R.layout.activity_address_map, null, false)
        // Each required view is looked up once. A missing one throws NullPointerException naming
        // its resource id, so a layout that drops an id fails when the screen opens.
        val clAddress =
            ViewFinder.findView(item, R.id.clAddress) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.clAddress)),
                )
        val clAreaNotAvailable =
            ViewFinder.findView(item, R.id.clAreaNotAvailable) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.clAreaNotAvailable),
                    ),
                )
        val clBack =
            ViewFinder.findView(item, R.id.clBack) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.clBack)))
        val clDirection =
            ViewFinder.findView(item, R.id.clDirection) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.clDirection),
                    ),
                )
        val clInvalidAddress =
            ViewFinder.findView(item, R.id.clInvalidAddress) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.clInvalidAddress),
                    ),
                )
        val clLoading =
            ViewFinder.findView(item, R.id.clLoading) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.clLoading)))
        val clMyLocation =
            ViewFinder.findView(item, R.id.clMyLocation) as MaterialCardView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.clMyLocation)))
        val clProfessionalNotInWorkArea =
            ViewFinder.findView(item, R.id.clProfessionalNotInWorkArea) as ConstraintLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.clProfessionalNotInWorkArea),
                    ),
                )
        val clValidArea =
            ViewFinder.findView(item, R.id.clValidArea) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.clValidArea)))
        // Views not kept in the binding are still looked up, so the layout must contain them too
        // or onCreate throws.
        ViewFinder.findView(item, R.id.constraintLayout53) as ConstraintLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.constraintLayout53),
                ),
            )
        val etDirection =
            ViewFinder.findView(item, R.id.etDirection) as EditText?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.etDirection)))
        ViewFinder.findView(item, R.id.guideline423) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline423),
                ),
            )
        ViewFinder.findView(item, R.id.guideline424) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline424),
                ),
            )
        ViewFinder.findView(item, R.id.guideline425) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline425),
                ),
            )
        ViewFinder.findView(item, R.id.guideline426) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline426),
                ),
            )
        ViewFinder.findView(item, R.id.guideline427) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline427),
                ),
            )
        ViewFinder.findView(item, R.id.guideline428) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline428),
                ),
            )
        ViewFinder.findView(item, R.id.guideline429) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline429),
                ),
            )
        ViewFinder.findView(item, R.id.guideline430) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline430),
                ),
            )
        ViewFinder.findView(item, R.id.guideline431) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline431),
                ),
            )
        ViewFinder.findView(item, R.id.guideline432) as Guideline?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.guideline432),
                ),
            )
        ViewFinder.findView(item, R.id.imageView128) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.imageView128),
                ),
            )
        ViewFinder.findView(item, R.id.imageView7) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.imageView7),
                ),
            )
        ViewFinder.findView(item, R.id.ivBack) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.ivBack)))
        val ivCenterPin =
            ViewFinder.findView(item, R.id.ivCenterPin) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.ivCenterPin),
                    ),
                )
        val ivGoMaps =
            ViewFinder.findView(item, R.id.ivGoMaps) as ImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.ivGoMaps),
                    ),
                )
        ViewFinder.findView(item, R.id.ivMyLocation) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.ivMyLocation),
                ),
            )
        ViewFinder.findView(item, R.id.ivPin) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.ivPin),
                ),
            )
        ViewFinder.findView(item, R.id.mapFragment) as FragmentContainerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.mapFragment),
                ),
            )
        ViewFinder.findView(item, R.id.materialCardView4) as MaterialCardView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.materialCardView4),
                ),
            )
        val pbLoad =
            ViewFinder.findView(item, R.id.pbLoad) as LottieAnimationView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.pbLoad)))
        ViewFinder.findView(item, R.id.textView244) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.textView244),
                ),
            )
        ViewFinder.findView(item, R.id.textView274) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.textView274),
                ),
            )
        ViewFinder.findView(item, R.id.textView276) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.textView276),
                ),
            )
        ViewFinder.findView(item, R.id.textView277) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.textView277),
                ),
            )
        val txtAddAddressDetails =
            ViewFinder.findView(item, R.id.txtAddAddressDetails) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.txtAddAddressDetails),
                    ),
                )
        val txtAddress =
            ViewFinder.findView(item, R.id.txtAddress) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.txtAddress)))
        ViewFinder.findView(item, R.id.txtAddress2) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.txtAddress2),
                ),
            )
        val txtCp =
            ViewFinder.findView(item, R.id.txtCp) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.txtCp)))
        val txtInfo =
            ViewFinder.findView(item, R.id.txtInfo) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.txtInfo)))
        ViewFinder.findView(item, R.id.txtInfo2) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    item.getResources().getResourceName(R.id.txtInfo2),
                ),
            )
        val txtNotInAreaText =
            ViewFinder.findView(item, R.id.txtNotInAreaText) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.txtNotInAreaText),
                    ),
                )
        val txtNotInAreaTitle =
            ViewFinder.findView(item, R.id.txtNotInAreaTitle) as TextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.txtNotInAreaTitle),
                    ),
                )
        val wbtnConfirm =
            ViewFinder.findView(item, R.id.wbtnConfirm) as WebelMainButton?
                ?: throw NullPointerException("Missing required view with ID: ".plus(item.getResources().getResourceName(R.id.wbtnConfirm)))
        val wbtnRequestOpening =
            ViewFinder.findView(item, R.id.wbtnRequestOpening) as WebelMainButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        item.getResources().getResourceName(R.id.wbtnRequestOpening),
                    ),
                )
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        binding =
            AddressMapBinding(
                (item as ConstraintLayout),
                clAddress,
                clAreaNotAvailable,
                clBack,
                clDirection,
                clInvalidAddress,
                clLoading,
                clMyLocation,
                clProfessionalNotInWorkArea,
                clValidArea,
                etDirection,
                ivCenterPin,
                ivGoMaps,
                pbLoad,
                txtAddAddressDetails,
                txtAddress,
                txtCp,
                txtInfo,
                txtNotInAreaText,
                txtNotInAreaTitle,
                wbtnConfirm,
                wbtnRequestOpening,
            )
        setContentView(item)

        val startIntent: Intent = getIntent()

        // Falls back to a newly built Address when the helper returns null, so model.address is
        // never null afterwards.
        model.address = (
            getSerializableExtraSafe(
                startIntent,
                "address",
                es.zalvivo.webel.models.internal.city.Address::class.java,
            ) ?: es.zalvivo.webel.models.internal.city.Address()
        )

        // Defaults to false when the intent has no extras.
        model.addressSelected = getIntent().getExtras()?.getBoolean("is_editable") ?: false
        val categoryExtras = getIntent().getExtras()
        categoryExtras?.getString("categoryId")

        val professionalIdExtras = getIntent().getExtras()

        // Stores the professionalId extra as searchText, or an empty string when it is absent.
        model.searchText = professionalIdExtras?.getString("professionalId") ?: ""

        val professionalNameExtras = getIntent().getExtras()
        val professionalName = professionalNameExtras?.getString("professionalName") ?: ""
        // The professionalName extra becomes region, which updateAddressUi puts into the
        // professional-out-of-area title and text.
        model.region = professionalName

        // requestLocation needs both sources: the manager for GPS state and updates, and the fused
        // client for the last known fix.
        model.locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        model.locationClient = LocationServices.getFusedLocationProviderClient(this)

        binding.ivCenterPin.setImageResource(R.drawable.ic_map_pin_client)

        // Must run after the model is seeded, because it reads the address coordinates and street.
        this.loadAddress()
    }

    /**
     * Takes a single fix. It unregisters at once, then pans to the fix while keeping the zoom, and
     * the camera-idle listener geocodes the new centre.
     */
    override fun onLocationChanged(location: Location) {
        model.locationManager?.removeUpdates(this)
        model.map?.animateCamera(
            CameraUpdateFactory.newLatLng(LatLng(location.latitude, location.longitude)),
        )
    }

    /**
     * Runs once the SupportMapFragment requested in setupViews has a map; the camera and listeners
     * are set up only from here.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.getUiSettings().setCompassEnabled(false)

        showView(binding.clMyLocation)
        googleMap.getUiSettings().setAllGesturesEnabled(true)

        val mapStyleOptions: MapStyleOptions =
            MapStyleOptions.loadRawResourceStyle(
                this,
                R.raw.google_maps_style_json,
            )

        googleMap.setMapStyle(mapStyleOptions)
        // Stored before any camera call, since the idle listener, onLocationChanged and
        // requestLocation all reach the map through model.map.
        model.map = googleMap

        val camera: LatLng = model.getAddressLatLng()

        // Opens at zoom 17 with moveCamera, which jumps to the position without animating.
        val zoom: Float = 17f
        val update: CameraUpdate = CameraUpdateFactory.newLatLngZoom(camera, zoom)

        model.map
            ?.moveCamera(update)

        // Checks the starting address directly; later checks come from camera stops through the
        // idle listener.
        this.checkAddressZone()

        model.map
            ?.setOnCameraIdleListener(model.cameraIdleListener)

        model.map
            ?.setOnCameraMoveStartedListener(
                this,
            )
    }

    /**
     * Provider changes need no handling here, because requestLocation checks the GPS state each
     * time it is called.
     */
    override fun onProviderDisabled(provider: String) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onStatusChanged(
        provider: String?,
        status: Int,
        extras: Bundle?,
    ) {
    }

    /**
     * Removes the GPS listener when the screen is no longer visible, so a pending request does not
     * stay registered.
     */
    override fun onStop() {
        model.locationManager?.removeUpdates(this)
        super.onStop()
    }

    /**
     * Hands the state to BaseActivity for saving; restoreBaseModel swaps it back in.
     */
    override fun getBaseModel(): BaseDataModel {
        return model
    }

    override fun restoreBaseModel(baseModel: BaseDataModel) {
        // The cast throws ClassCastException if BaseActivity passes a model of another type.
        model = baseModel as AddressMapState
    }

    /**
     * With work areas loaded, an address outside them first starts a zip code search, unless its
     * zip is already in model.items or isSearchPending is true. Otherwise the result goes to
     * updateAddressUi. With no work areas, it searches the zip when no search is pending, or else
     * runs FetchAddressCoroutine.
     */
    fun checkAddressZone() {
        val cityItems = model.workAreas
        if (cityItems.isNotEmpty()) {
            val validNow: Boolean = model.findWorkAreaForLocation()
            if (!validNow) {
                // model.items collects zips already shown as not available (updateAddressUi adds
                // them). Example: zip 28001 outside every area and absent from items starts
                // searchZipCode; once 28001 has been added, the next stop with that zip goes
                // straight to updateAddressUi(false, false).
                val inSavedZips1 =
                    model.items
                        .firstOrNull { item ->
                            item == model.address.zipCode
                        } != null
                val zipFetched1 =
                    inSavedZips1 ||
                        model.isSearchPending()

                if (!zipFetched1) {
                    this.searchZipCode()
                    return
                }
            }
            // Reached when the address is in a work area, or outside but already searched. The
            // second argument is false, so the invalid-address panel is never chosen here.
            updateAddressUi(validNow, false)
        } else {
            if (!model.isSearchPending()) {
                searchZipCode()
                return
            }
            this.launchCoroutine { FetchAddressCoroutine(this@AddressMapActivity).run() }
        }
    }

    /**
     * Registers for GPS updates and also pans to the fused client's last known fix when there is
     * one. onLocationChanged pans again on the first fresh fix and then unregisters.
     */
    fun requestLocation() {
        try {
            val locationManager = model.locationManager
            // When GPS is off or there is no location manager, only the loading state is cleared.
            if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
                // Asks for updates at least 50 ms and 5 m apart, although onLocationChanged
                // removes the listener after the first one.
                model.locationManager
                    ?.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        LOCATION_REFRESH_TIME,
                        LOCATION_REFRESH_DISTANCE,
                        this,
                    )

                // The task can complete with a null location, for example when no fix is cached;
                // that case is skipped.
                val lastLocationTask = model.locationClient?.lastLocation

                lastLocationTask?.addOnCompleteListener {
                    if (it.isSuccessful && it.getResult() != null) {
                        model.map?.animateCamera(
                            CameraUpdateFactory.newLatLng(
                                LatLng(it.getResult().latitude, it.getResult().longitude),
                            ),
                        )
                    }
                }
            } else {
                // Only here does requestLocation clear loading itself; on the GPS path it ends
                // once a later camera stop is geocoded.
                toggleLoadingViews(false)
            }
        } catch (e: SecurityException) {
            // Thrown when location permission is missing. It is only logged, and the loading views
            // are left as they were.
            Timber.e(e.message.toString())
        }
    }

    /**
     * Wires the map fragment, the loading animation and every click and text listener; loadAddress
     * calls it each time the address has coordinates.
     */
    fun setupViews() {
        val mapFragment =
            supportFragmentManager.findFragmentById(
                R.id.mapFragment,
            ) as? SupportMapFragment
        // getMapAsync calls onMapReady later. If the fragment is not a SupportMapFragment, no map
        // is requested and onMapReady never runs.
        mapFragment?.getMapAsync(this)

        binding.pbLoad.setAnimation(R.raw.normal_loading_client)
        // Loops until toggleLoadingViews pauses it.
        binding.pbLoad.setRepeatCount(LottieDrawable.INFINITE)

        binding.clBack.setOnSafeClickListener {
            finish()
        }

        // Shows loading first, because on the GPS path requestLocation does not clear it; it ends
        // after the camera stop is geocoded.
        binding.clMyLocation.setOnSafeClickListener {
            toggleLoadingViews(true)
            requestLocation()
        }

        // Saves the address with any detail text typed (a guest's stays on the device) and closes
        // once it is stored.
        binding.wbtnConfirm.setSafeOnClickListener(AddressMapClickAction(this, 1))

        binding.clValidArea.setOnSafeClickListener {
            hideKeyboardAndClearFocus()
        }

        showView(binding.ivGoMaps)

        binding.clAddress.setOnSafeClickListener {
            hideKeyboardAndClearFocus()
        }

        binding.clDirection.setOnSafeClickListener {
            binding.etDirection.requestFocus()
        }

        // Keeps model.address.additional in step with the field. The setText in updateAddressUi
        // also fires this watcher, which writes the same text back.
        binding.etDirection.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // An empty field stores an empty string here, while hydrateAddress passes null
                    // for an empty field.
                    model.address.additional = s?.toString()
                }
            },
        )

        val warningIcon: Drawable? =
            ColorUtils.getDrawable(this, R.drawable.ic_warning_circle)

        if (warningIcon != null) {
            // Sized to 12 dp square; setCompoundDrawables draws the icon with these bounds rather
            // than its own size.
            warningIcon.setBounds(
                0,
                0,
                dpToPx(12),
                dpToPx(12),
            )

            binding.txtAddAddressDetails.setCompoundDrawables(warningIcon, null, null, null)
        }

        // Styles the add_info part of the subtitle text with a bold style and an underline, and
        // makes a tap on it run ZoneNotAvailableAction.
        val styler = TextStyler(this, binding.txtInfo, R.string.area_not_yet_available_subtitle)

        model.isClient()

        styler.setSpanStyle(R.string.add_info, R.style.RobotoSemiBold16Client)

        styler.setSpanUnderline(R.string.add_info)

        styler.setSpanClick(R.string.add_info, ZoneNotAvailableAction(this))

        styler.apply()

        binding.wbtnRequestOpening.setSafeOnClickListener(ShowDialogAction(this))
    }

    /**
     * Called when the user taps the address panels or drags the map, so the detail field loses
     * focus and the keyboard closes.
     */
    fun hideKeyboardAndClearFocus() {
        this.hideKeyboard(binding.etDirection)
        binding.etDirection.clearFocus()
    }

    /**
     * Reverse-geocodes latLng; GeocodeCallback copies a usable result into the address and then
     * checks its zone.
     */
    fun geocodeLocation(latLng: LatLng) {
        // Uses the callback form of getFromLocation, so the result reaches GeocodeCallback instead
        // of being returned here.
        Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1, GeocodeCallback(latLng, this, 1))
    }

    /**
     * Ends loading and then shows exactly one panel. showInvalidAddressLayout wins over
     * showAddressLayout; when both are false, the professional panel appears if isSearchPending is
     * true, or else the not-available panel.
     */
    fun updateAddressUi(
        showAddressLayout: Boolean,
        showInvalidAddressLayout: Boolean,
    ) {
        toggleLoadingViews(false)
        this.setLoadingOnUi(false)

        if (showInvalidAddressLayout) {
            binding.ivCenterPin.setImageResource(R.drawable.ic_map_pin_disable)

            hideView(binding.clValidArea)
            hideView(binding.clAreaNotAvailable)
            showView(binding.clInvalidAddress)
            hideView(binding.clProfessionalNotInWorkArea)
        } else if (showAddressLayout) {
            showView(binding.clValidArea)
            hideView(binding.clAreaNotAvailable)
            hideView(binding.clInvalidAddress)
            hideView(binding.clProfessionalNotInWorkArea)

            // Fills the valid panel from the model; the zip and city line is hidden when
            // formatZipCodeCity is null.
            binding.txtAddress.text = model.address.formatStreet

            val formattedCityZip = model.address.formatZipCodeCity
            if (formattedCityZip != null) {
                showView(binding.txtCp)
                binding.txtCp.text = formattedCityZip
            } else {
                hideView(binding.txtCp)
            }

            // Restores the saved detail text into the field, so it matches the model after a
            // camera stop.
            binding.etDirection.setText(model.address.additional)

            binding.ivCenterPin.setImageResource(R.drawable.ic_map_pin_client)
        } else {
            binding.ivCenterPin.setImageResource(R.drawable.ic_map_pin_disable)

            if (model.isSearchPending()) {
                hideView(binding.clValidArea)
                hideView(binding.clAreaNotAvailable)
                hideView(binding.clInvalidAddress)
                showView(binding.clProfessionalNotInWorkArea)

                val region: String = model.region
                val sm: StringManager = StringManagerProvider.get()
                // The title and the text are each built from a string template, with region as the
                // fourth template variable.
                val titleKey: String =
                    sm.getText(R.string.professional_not_in_work_area_title)
                val variables: StringManager.StringManagerVariables =
                    StringManager.StringManagerVariables(
                        null,
                        null,
                        null,
                        region,
                    )

                val title =
                    sm.formatTemplate(
                        text = titleKey,
                        variables = variables,
                    )

                binding.txtNotInAreaTitle.text = title

                val subtitleSm: StringManager = StringManagerProvider.get()
                val subtitleKey: String =
                    subtitleSm.getText(R.string.professional_not_in_work_area_text)
                val subtitleVariables: StringManager.StringManagerVariables =
                    StringManager.StringManagerVariables(
                        null,
                        null,
                        null,
                        region,
                    )
                val subtitleTemplate: String =
                    subtitleSm.formatTemplate(
                        text = subtitleKey,
                        variables = subtitleVariables,
                    )

                binding.txtNotInAreaText.text = subtitleTemplate
            } else {
                val cityItems = model.items
                val zipCode = model.address.zipCode
                val cityItem = cityItems.firstOrNull { it == zipCode }

                // Records this zip so that checkAddressZone does not search it again; the lookup
                // just above keeps it from being added twice.
                if (cityItem == null) cityItems.add(zipCode)

                hideView(binding.clValidArea)
                showView(binding.clAreaNotAvailable)
                hideView(binding.clInvalidAddress)
                hideView(binding.clProfessionalNotInWorkArea)
            }
        }
    }

    /**
     * A blank zip code cannot be looked up, so the invalid-address panel is shown; otherwise
     * ZipCodeLookupCoroutine runs.
     */
    private fun searchZipCode() {
        val zipCode = model.address.zipCode
        val searchNotNeeded = StringUtils.isBlank(zipCode)

        if (searchNotNeeded) {
            updateAddressUi(false, true)
        } else {
            launchCoroutine { ZipCodeLookupCoroutine(this@AddressMapActivity).run() }
        }
    }

    /**
     * While loading, the valid panel is shown, with the animation in place of the address, detail
     * and confirm views. Ending loading pauses the animation and brings those views back, but the
     * panel choice is left to the caller.
     */
    private fun toggleLoadingViews(isLoading: Boolean) {
        if (isLoading) {
            showView(binding.clValidArea)
            hideView(binding.clAreaNotAvailable)
            hideView(binding.clInvalidAddress)
            hideView(binding.clProfessionalNotInWorkArea)
            // If the animation is already running, only the panel reset above is repeated, so a
            // second call does not restart the animation.
            if (binding.pbLoad.isAnimating) return
            binding.pbLoad.playAnimation()
            showView(binding.clLoading)
            hideView(binding.clDirection)
            hideView(binding.wbtnConfirm)
            hideView(binding.clAddress)
        } else {
            binding.pbLoad.pauseAnimation()
            hideView(binding.clLoading)
            showView(binding.clDirection)
            showView(binding.wbtnConfirm)
            showView(binding.clAddress)
        }
    }

    companion object {
        const val INITIAL_VALUE: Int = 0
        private const val LOCATION_REFRESH_TIME: Long = 50
        private const val LOCATION_REFRESH_DISTANCE: Float = 5f

        /**
         * Copies the first geocoder result that has a street into model.address, keeping the typed
         * detail text and moving the existing coordinates to latLng, and returns whether this
         * happened. Unusable input switches to the invalid-address panel on the UI thread instead.
         */
        @JvmStatic
        fun hydrateAddress(
            activity: AddressMapActivity,
            addresses: ArrayList<Address>,
            latLng: LatLng,
        ): Boolean {
            val validAddress: Boolean
            // The result is invalid when there is none, or when a single result lacks a postal
            // code or a street. With two or more results only the street is checked; for example,
            // [no street, street X] uses the second entry.
            if (addresses.isEmpty() ||
                (
                    addresses.size == 1 &&
                        (
                            addresses[0].postalCode == null ||
                                addresses[0].thoroughfare == null
                        )
                )
            ) {
                validAddress = false

                // Posted to the UI thread because callers may run on a background thread, as
                // loadAddress's forward geocoding does.
                activity.runOnUiThread {
                    hideView(activity.binding.clValidArea)
                    hideView(activity.binding.clAreaNotAvailable)
                    hideView(activity.binding.clProfessionalNotInWorkArea)
                    showView(activity.binding.clInvalidAddress)
                    activity.toggleLoadingViews(false)
                }
            } else {
                val fetchedAddress = addresses.firstOrNull { it.thoroughfare != null }
                // False only when no entry has a street; then nothing is changed and no panel is
                // touched here.
                validAddress = fetchedAddress != null

                if (validAddress) {
                    fetchedAddress?.let { address ->

                        val additional =
                            activity.binding.etDirection
                                .text
                                .let { text ->
                                    if (text.isEmpty()) {
                                        null
                                    } else {
                                        activity.binding.etDirection
                                            .text
                                            .toString()
                                    }
                                }

                        val name = null

                        activity.model
                            .address
                            .hydrateAddressFromGoogleAddress(
                                address,
                                additional,
                                name,
                            )

                        val coordinates =
                            activity.model.address
                                .coordinates

                        // Moves only coordinates that already exist, and to latLng (the camera
                        // centre or the first match) rather than the geocoder entry's own point;
                        // when coordinates is null, nothing is set here.
                        coordinates?.hydrateFromLatLng(latLng)
                    }
                }
            }

            // True tells the camera-idle listener to go on to checkAddressZone.
            return validAddress
        }
    }
}
