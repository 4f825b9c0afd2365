/*
 * Shows a city's work areas as polygons on a Google map, lets the user toggle each area's
 * selection by tapping inside it, and can place a marker at the device's last known location. The
 * host fills workAreas, selectedIds and city, then hands this view to a map as its
 * OnMapReadyCallback. onMapReady draws one polygon per area, links each area to its polygon
 * through polygonId, and preselects areas whose id is in selectedIds. Map taps go to
 * toggleAreaSelection, which recolours the polygon, keeps selectedWorkAreas in step and reports
 * the new selected count. Location updates stop after the first GPS fix or when the view is
 * detached.
 */
package es.zalvivo.webel.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import layouts.FragmentProfileBinding
import app.dimens.setOnSafeClickListener
import compat.ColorUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.city.City
import es.zalvivo.webel.models.internal.city.WorkArea
import logging.log
import es.zalvivo.webel.R.styleable as StyleableAttrs
import views.ViewLookup

class WebelWorkAreasMap @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs), OnMapReadyCallback, LocationListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding: FragmentProfileBinding

    var city: City? = City()
    /**
     * Builds a new list on every read, holding the ids of selectedWorkAreas in selection order, so
     * callers can change it without affecting the view.
     */
    val selectedIdWorkAreas: ArrayList<String>
        get() {
            return ArrayList(selectedWorkAreas.map { it.id })
        }

    val workAreas = arrayListOf<WorkArea>()
    /**
     * Filled by onMapReady for preselected areas and by toggleAreaSelection afterwards; its size
     * is the count sent to the selection listener.
     */
    val selectedWorkAreas = arrayListOf<WorkArea>()
    /**
     * Polygons drawn by onMapReady, searched by id when a map tap has to be turned into a polygon
     * to toggle.
     */
    private val polygons = arrayListOf<Polygon>()
    /**
     * Ids to show as selected when the map becomes ready; later changes are not applied to
     * polygons already drawn.
     */
    val selectedIds = arrayListOf<String>()
    private var googleMap: GoogleMap? = null

    /**
     * Receives the number of selected areas after each change, not a position.
     */
    private var selectAreaListener: ((areaIndex: Int) -> Unit)? = null
    var myLocationListener: (() -> Unit)? = null

    private val professionalColor: Int
    val locationManager: LocationManager?
    private val locationClient: FusedLocationProviderClient?
    var pendingLocationClick = false
    var marker: Marker? = null

    init {
        val inflater = LayoutInflater.from(context)
        // Inflated without attaching so it can be added explicitly as this layout's child before
        // its views are looked up.
        val view = inflater.inflate(R.layout.component_work_areas_map, this, false)

        addView(view)

        // Every child of the layout is required; a missing one fails with its resource name
        val clMyLocation = ViewLookup.findChildViewById(view, R.id.clMyLocation) as ConstraintLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.clMyLocation)))
        val guideline412 = ViewLookup.findChildViewById(view, R.id.guideline412) as Guideline?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline412)))
        val ivMyLocation = ViewLookup.findChildViewById(view, R.id.ivMyLocation) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.ivMyLocation)))
        val mapFragment = ViewLookup.findChildViewById(view, R.id.mapFragment) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.mapFragment)))

        binding = FragmentProfileBinding(
            view as ConstraintLayout,
            clMyLocation,
            guideline412,
            ivMyLocation,
            mapFragment,
            12,
        )

        professionalColor = ColorUtils.getColor(context, R.color.professional_100)

        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.WorkAreasMap, 0, 0)
        locationClient = LocationServices.getFusedLocationProviderClient(context)
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A click only forwards to myLocationListener; the view starts no location work of its own
        // here.
        binding.clMyLocation.setOnSafeClickListener {
            myLocationListener?.invoke()
        }
        typedArray.recycle()
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Polygons are created non-clickable, so selection is driven from map taps. The first area
        // whose perimeter contains the tapped point is matched to its polygon through the
        // polygonId set below, and taps outside every area do nothing.
        googleMap.setOnMapClickListener {
            val area = workAreas.find { area ->
                area.perimeter?.isLocationInside(it) == true
            }

            if (area != null) {
                polygons.find { polygon -> polygon.id == area.polygonId }
                    ?.let { polygon -> toggleAreaSelection(polygon) }
            }
        }

        this.googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style_json))

        // When city is null nothing is drawn and the camera stays put, so workAreas must be filled
        // and city set before the map is ready.
        city?.let { currentCity ->
            val center = currentCity.center
            center?.let {
                this.googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 11.7f))
            }

            this.googleMap?.uiSettings?.isZoomControlsEnabled = false

            this.googleMap?.uiSettings?.isScrollGesturesEnabled = true
            this.googleMap?.uiSettings?.isMyLocationButtonEnabled = false

            workAreas.forEach { area ->
                val isSelected = area.id in selectedIds

                val polygonPoints = area.perimeter.map { LatLng(it.lat, it.lon) }

                // Fill is the professional colour with its alpha channel shifted by the selection state
                val fillColor = if (isSelected) {
                    // For an opaque colour (alpha 0xFF) this gives alpha 0xB2 for selected areas,
                    // while the branch below gives 0x4C, so unselected areas are drawn fainter.
                    professionalColor - 0x4D000000
                } else {
                    professionalColor - 0xB3000000.toInt()
                }

                val polygon = this.googleMap?.addPolygon(
                    PolygonOptions()
                        .addAll(polygonPoints)
                        .fillColor(fillColor)
                        .strokeColor(ColorUtils.getColor(context, R.color.professional_100))
                        .clickable(false)
                        .strokeWidth(2f)
                )

                // The tag holds the selection state that toggleAreaSelection reads back.
                polygon?.tag = if (isSelected) "SELECTED" else "NOT_SELECTED"
                polygons.add(polygon!!)

                // Links the area to its polygon so that taps and toggles can find one from the
                // other.
                area.polygonId = polygon.id

                if (isSelected) {
                    selectedWorkAreas.add(area)
                    val numAreas = selectedWorkAreas.size
                    // Reports the running count, so with three preselected areas the listener is
                    // called with 1, 2 and 3.
                    selectAreaListener?.invoke(numAreas)
                }
            }
        }

        if (pendingLocationClick) {
            // Replays a location click that arrived before the map existed, now that googleMap is
            // set and a marker can be placed.
            binding.clMyLocation.callOnClick()
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        try {
            // Without an enabled GPS provider nothing is requested and pendingLocationClick stays
            // set.
            if (locationManager == null || !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return
            }

            // Asks for GPS fixes at most every 50 ms and 5 m; onLocationChanged removes them again
            // after the first fix.
            locationManager?.requestLocationUpdates(
                LocationManager.GPS_PROVIDER, 50, 5f, this
            )

            // The marker comes from the fused client's last known location, not from the GPS
            // updates. Any previous marker is removed first so only one is shown, centred on the
            // point, and the camera moves there without changing zoom.
            locationClient?.lastLocation?.addOnCompleteListener {
                val hasLocation = it.isSuccessful && it.result != null
                if (hasLocation) {
                    val lat = it.result.latitude
                    val lng = it.result.longitude
                    val pos = LatLng(lat, lng)
                    val markerOptions = MarkerOptions()
                        .position(pos)
                        .anchor(0.5f, 0.5f)
                    marker?.remove()
                    marker = googleMap?.addMarker(markerOptions)
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(pos))
                }
                pendingLocationClick = false
            }
        } catch (e: Exception) {
            // Any exception is logged and otherwise swallowed.
            log(e.message.toString())
        }
    }

    fun toggleAreaSelection(polygon: Polygon) {
        // A polygon tagged NOT_SELECTED becomes selected; one tagged SELECTED, or with no tag,
        // becomes unselected. The area is looked up through polygonId, in workAreas to select or
        // in selectedWorkAreas to unselect. If no area matches, the list is left unchanged, though
        // the colour and tag still change.
        if (polygon.tag != null && polygon.tag.toString() != "SELECTED") {
            polygon.fillColor = professionalColor - 0x4D000000
            polygon.tag = "SELECTED"
            val id = polygon.id!!
            val area = workAreas.firstOrNull { it.polygonId == id }
            if (area != null) {
                selectedWorkAreas.add(area)
            }
        } else {
            polygon.fillColor = professionalColor - 0xB3000000.toInt()
            polygon.tag = "NOT_SELECTED"
            val id = polygon.id!!
            val index = selectedWorkAreas.indexOfFirst { it.polygonId == id }
            if (index >= 0) {
                selectedWorkAreas.removeAt(index)
            }
        }
        val numAreas = getNumAreas()
        // Called after every toggle, with the count after the change.
        selectAreaListener?.invoke(numAreas)
    }

    override fun onLocationChanged(location: Location) {
        // Stops after the first fix; the reported location itself is not used.
        locationManager?.removeUpdates(this)
    }

    override fun onDetachedFromWindow() {
        // Also stops updates when the view leaves the window before any fix has arrived.
        locationManager?.removeUpdates(this)
        super.onDetachedFromWindow()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
    override fun onProviderEnabled(provider: String) {}
    override fun onProviderDisabled(provider: String) {}

    private fun getNumAreas() = selectedWorkAreas.size

    fun setOnSelectArea(onSelectArea: ((areaIndex: Int) -> Unit)) {
        selectAreaListener = onSelectArea
    }

    fun setOnMyLocationClick(onMyLocationClick: (() -> Unit)) {
        myLocationListener = onMyLocationClick
    }
}
