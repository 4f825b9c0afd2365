/*
 * Shows a bottom-sheet map centred on the given coordinates and marks the device's last known
 * position when GPS is on. onSetup registers the result launchers, onCreateView inflates the
 * binding and expands the sheet, and onViewCreated gets the location services, wires the buttons
 * and attaches a map fragment. onMapReady styles the map, draws the zone and starts location
 * updates after a short delay. The binding lives from onCreateView to onDestroyView, which stops
 * updates and clears it.
 */
package chat

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import es.zalvivo.webel.databinding.DialogChatZoneBinding
import app.ui.dialogs.BaseBottomSheetDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.Coordinate
import app.dimens.setOnSafeClickListener
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import logging.GeocoderLogger

class MyLocationDialog(val coordinates: Coordinate) : BaseBottomSheetDialog(), OnMapReadyCallback,
	LocationListener {

	/**
	 * Set in onViewCreated; while null, startLocationUpdates does nothing.
	 */
	private var locationManager: LocationManager? = null
	/**
	 * Non-null only between onCreateView and onDestroyView; every !! below relies on being inside
	 * that window.
	 */
	var binding: DialogChatZoneBinding? = null

	/**
	 * Each of the three launchers below restarts location updates on any result, granted or not.
	 */
	lateinit var permissionLauncher: ActivityResultLauncher<*>
	lateinit var settingsLauncher: ActivityResultLauncher<*>
	private lateinit var contentLauncher: ActivityResultLauncher<*>

	/** The location permissions prompt and the app settings screen that PermissionCallback opens. */
	lateinit var resultMultiplePermissionGps: ActivityResultLauncher<Array<String>>
	var resultLocationSettings: ActivityResultLauncher<Intent>? = null

	private var fusedLocationClient: FusedLocationProviderClient? = null
	var map: GoogleMap? = null
	var marker: Marker? = null
	private var mapReady = false

	override fun onSetup() {

		// registerForActivityResult has to be called before the fragment reaches STARTED, so every
		// launcher is set up in onSetup.
		permissionLauncher = registerForActivityResult(RequestPermission()) {
			startLocationUpdates()
		}

		settingsLauncher = registerForActivityResult(RequestPermission()) {
			startLocationUpdates()
		}

		contentLauncher = registerForActivityResult(StartActivityForResult()) {
			startLocationUpdates()
		}

		// Hands the map of requested permissions to a new PermissionCallback with case 0.
		resultMultiplePermissionGps = registerForActivityResult(RequestMultiplePermissions()) {
			PermissionCallback(this, 0).onActivityResult(it)
		}

		resultLocationSettings = registerForActivityResult(StartActivityForResult()) {
			PermissionCallback(this, 2).onActivityResult(it)
		}
	}

	@Suppress("DEPRECATION")
	@SuppressLint("MissingPermission")
	fun startLocationUpdates() {
		val context = context
		if (context != null) {
			try {
				// Only the GPS provider is checked; with GPS off, no updates are requested and no
				// marker is placed.
				if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true) {
					// Requests fixes no more often than every 50 ms or 5 m of movement, delivered
					// to onLocationChanged.
					locationManager?.requestLocationUpdates(
						LocationManager.GPS_PROVIDER,
						50L, 5.0f, this
					)
					// The marker comes from the fused client's last known location, not from the
					// GPS fixes requested above.
					val lastLocationTask: Task<Location>? =
						fusedLocationClient?.lastLocation
					lastLocationTask?.addOnCompleteListener {
						val task = it
						if (task.isSuccessful) {
							val location: Location? = task.result
							if (location != null) {
								val latLng = LatLng(location.latitude, location.longitude)
								// Removing the old marker first keeps at most one position marker
								// on the map.
								marker?.remove()
								// If the map isn't ready yet, no marker is added and marker
								// becomes null.
								marker = map?.addMarker(MarkerOptions().position(latLng))
							}
						}
					}
				}
			} catch (e: Exception) {
				GeocoderLogger.logThis(e.message.toString())
			}

		}

	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = DialogChatZoneBinding.inflate(inflater, container, false)
		// Expands the sheet fully once shown, so it doesn't open in the collapsed peek state.
		dialog?.setOnShowListener {
			val bottomSheet = dialog?.findViewById<View>(es.zalvivo.webel.R.id.design_bottom_sheet)
			if (bottomSheet != null) {
				BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
			}
		}

		return binding!!.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Updates stop before the binding is cleared, so no listener callbacks outlive the view.
		locationManager?.removeUpdates(this)
		binding = null
	}

	override fun onLocationChanged(location: Location) {
		// The first fix unregisters the listener, so each startLocationUpdates call gets at most
		// one GPS fix; the location itself isn't read here.
		locationManager?.removeUpdates(this)
	}

	override fun onMapReady(googleMap: GoogleMap) {
		map = googleMap
		// With no context the method returns early, and the delayed start of updates below never
		// runs.
		context?.let { context ->
			map?.uiSettings?.isCompassEnabled = false
			map?.uiSettings?.isMapToolbarEnabled = false

			map?.setMapStyle(
				MapStyleOptions.loadRawResourceStyle(
					context, R.raw.google_maps_style_json
				)
			)

			// The circle and camera use the constructor coordinates, not the device position: a
			// 400 m radius with no outline, at zoom 14.
			val latLng = LatLng(coordinates.lat, coordinates.lon)
			map?.addCircle(
				CircleOptions()
					.center(latLng)
					.fillColor(ContextCompat.getColor(context, R.color.professional_opacity_50))
					.strokeWidth((0).toFloat())
					.radius(400.0)
			)
			map?.moveCamera(
				CameraUpdateFactory.newLatLngZoom(
					latLng,
					14.0f
				)
			)
		} ?: return

		// Posting on a view runs the start on the main thread 500 ms after the map is ready.
		binding!!.ivClose.postDelayed({
			startLocationUpdates()
		}, 500L)
	}

	override fun onProviderDisabled(provider: String) {

	}

	override fun onProviderEnabled(provider: String) {

	}

	@Suppress("DEPRECATION")
	override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val context = context
		if (context != null) {
			fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
			locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

			binding!!.ivClose.setOnSafeClickListener {
				dismiss()
			}

			binding!!.clMyLocation.setOnSafeClickListener {
				// The button restarts updates only if fine location is already granted; otherwise
				// the tap does nothing.
				if (ContextCompat.checkSelfPermission(
						context,
						Manifest.permission.ACCESS_FINE_LOCATION
					) == PackageManager.PERMISSION_GRANTED
				) {
					startLocationUpdates()
				}
			}

			showMapFragment()
		}

	}

	private fun showMapFragment() {
		val mapFragment = SupportMapFragment.newInstance()

		// Replacing the container's content leaves a single map fragment; commitAllowingStateLoss
		// lets the commit go through after state is saved, though the change can then be lost on
		// restore.
		childFragmentManager.beginTransaction()
			.apply {
				replace(binding!!.serviceMapFragment.id, mapFragment)
			}.commitAllowingStateLoss()

		// onMapReady is called on the main thread once the map is initialised.
		mapFragment.getMapAsync(this)
	}

	companion object {
		const val INITIAL_VALUE = 0
	}
}
