/*
 * Shows an address card whose street, postcode line and extra details come from an Address, with
 * an optional Google map preview held in a SupportMapFragment. Both constructors hide the map and
 * veil the card; configure, or bind for the zone layout, then stores the address and host
 * FragmentManager, sets the flags and fills the text. Both then call updateDetails and updateMap
 * before unveiling. updateMap adds the map fragment once, then draws through setupMap in one of
 * three ways: at once on a map already held, after getMapAsync reaches onMapReady, or after a
 * background geocode fills in missing coordinates. Taps go to three nullable callbacks that are
 * read at tap time, so they can be set before or after configure.
 */
package es.zalvivo.webel.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.bindings.ServiceDirectionBinding
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity
import es.zalvivo.webel.models.internal.city.Address
import app.dimens.hideViewIfVisible
import app.dimens.setDefaultTouchListener
import app.dimens.setOnSafeClickListener
import app.dimens.setupVeil
import app.dimens.showViewIfNotVisible
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import androidx.core.content.ContextCompat as ResourceHelper
import app.data.TextStyler
import app.util.StringManagerProvider
import es.zalvivo.webel.R.styleable as StyleableAttrs
import app.model.GeocodeAddressTask
import app.ui2.ServiceDirectionClickHandler
import app.model.getThemeColor100
import app.model.isClientUser
class WebelServiceDirection : ConstraintLayout, OnMapReadyCallback {

    companion object {
        /**
         * Passed as both the default style attribute and the default style resource, where 0 means
         * none, so only the XML and theme values are read.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Property initializers run after the super constructor and before either constructor body, so
     * the bound views already exist when the constructors hide and veil them.
     */
    val binding = ServiceDirectionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * updateDetails, updateMap and setupMap all read this, so calling them before configure or
     * bind throws UninitializedPropertyAccessException.
     */
    lateinit var address: Address
    private var interactive = false
    private var hostFragmentManager: FragmentManager? = null
    /**
     * Gate checked by updateMap; when false the map container is hidden and no fragment is added.
     */
    private var mapVisible = false
    private var highlightAddress = true
    /**
     * Set only by bind; it makes setupMap draw the circle-and-icon layout instead of the pin.
     */
    private var zoneMode = false
    /**
     * Together with changeDetailsEnabled, decides in updateDetails whether the add-details row
     * shows when the address has no details.
     */
    private var addressEditable = true
    private var changeDetailsEnabled = true
    /**
     * Every tap handler calls these through a safe call, so a null callback makes the tap do
     * nothing rather than fail.
     */
    var onEditClick: (() -> Unit)? = null
    var onCreateClick: (() -> Unit)? = null
    var onEditDetailsClick: (() -> Unit)? = null
    @JvmField
    var googleMap: GoogleMap? = null
    /**
     * Non-null once updateMap has added a fragment, and that blocks updateMap from adding a second
     * one.
     */
    var mapFragment: SupportMapFragment? = null

    /**
     * Used when the card is inflated from XML. Attribute index 1 sets map visibility (default
     * false), 2 sets address editing (default true) and 0 sets detail changing (default true).
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.clMap.hideViewIfVisible()
        binding.veilLayout.setupVeil()
        binding.veilLayout.veil()
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.serviceDirectionAttrs, DEFAULT_VALUE, DEFAULT_VALUE)
        setCanShowMap(typedArray.getBoolean(1, false))
        setIsAddressEditable(typedArray.getBoolean(2, true))
        // Runs after setIsAddressEditable, which matters because both setters attach listeners to
        // txtAddAddressDetails and separatorBottom; configure keeps the same order.
        setCanChangeDetails(typedArray.getBoolean(0, true))
        // The TypedArray is recycled only after all three values have been read, since it must not
        // be used once it is returned.
        typedArray.recycle()
    }

    /**
     * Programmatic use with no attributes: the flags keep their field defaults and no edit or
     * details links are styled until configure calls the setters.
     */
    constructor(activity: BaseActivity<*>) : super(activity) {
        binding.clMap.hideViewIfVisible()
        binding.veilLayout.setupVeil()
        binding.veilLayout.veil()
    }

    /** The map shown in the card, once it is ready; null before. */
    fun getGoogleMap(): GoogleMap? = googleMap

    fun setOnCreateClickListener(onClickCallback: () -> Unit) {
        onCreateClick = onClickCallback
    }

    fun setOnEditClickListener(onClickCallback: () -> Unit) {
        onEditClick = onClickCallback
    }

    fun setOnEditDetailsClickListener(onClickCallback: () -> Unit) {
        onEditDetailsClick = onClickCallback
    }

    /**
     * Only stores the flag; it takes effect on the next updateMap.
     */
    private fun setCanShowMap(canShowMap: Boolean) {
        mapVisible = canShowMap
    }

    /**
     * When editable, styles the change link in the theme colour and sends taps on it, on the
     * add-details row and on the bottom separator to onEditClick. Otherwise only the link is
     * hidden.
     */
    private fun setIsAddressEditable(isEditable: Boolean) {
        addressEditable = isEditable
        if (!isEditable) {
            binding.txtEdit.hideViewIfVisible()
        } else {
            binding.txtEdit.showViewIfNotVisible()
            val editStyler = TextStyler(context, binding.txtEdit, R.string.change)
            editStyler.appendResource(R.string.change)
            editStyler.apply()
            binding.txtEdit.apply {
                setTextColor(context.getThemeColor100())
                setDefaultTouchListener()
                setOnSafeClickListener { onEditClick?.invoke() }
            }
            binding.txtAddAddressDetails.apply {
                setDefaultTouchListener()
                setOnSafeClickListener { onEditClick?.invoke() }
            }
            binding.separatorBottom.setOnSafeClickListener { onEditClick?.invoke() }
        }
    }

    /**
     * Gives null for a missing or destroyed host manager, through getMapFragmentManager.
     */
    private fun getFragmentManager(): FragmentManager? {
        val fragmentManager = getMapFragmentManager()
        return if (fragmentManager == null || fragmentManager.isDestroyed) null else fragmentManager
    }

    /**
     * updateMap and detachMap use this and skip all fragment transactions when it gives null, so
     * no transaction is begun on a destroyed manager.
     */
    private fun getMapFragmentManager(): FragmentManager? {
        val fragmentManager = hostFragmentManager
        return if (fragmentManager == null || fragmentManager.isDestroyed) null else fragmentManager
    }

    private fun setTitleVisibility(hasTitle: Boolean) {
        // GONE rather than INVISIBLE, so a hidden title takes no space in the layout.
        binding.txtTitle.visibility = if (hasTitle) View.VISIBLE else View.GONE
    }

    /**
     * When enabled, styles the edit-details link and sends its taps, plus those on the add-details
     * row and the separator, to onEditDetailsClick.
     */
    private fun setCanChangeDetails(canChangeDetails: Boolean) {
        changeDetailsEnabled = canChangeDetails
        if (!canChangeDetails) {
            binding.txtAddAddressDetails.hideViewIfVisible()
        } else {
            binding.txtEditDetails.showViewIfNotVisible()
            val detailsStyler = TextStyler(context, binding.txtEditDetails, R.string.edit_details)
            detailsStyler.appendResource(R.string.edit_details)
            detailsStyler.apply()
            binding.txtEditDetails.apply {
                setTextColor(context.getThemeColor100())
                setDefaultTouchListener()
                setOnSafeClickListener { onEditDetailsClick?.invoke() }
            }
            binding.txtAddAddressDetails.apply {
                setDefaultTouchListener()
                setOnSafeClickListener { onEditDetailsClick?.invoke() }
            }
            binding.separatorBottom.setOnSafeClickListener { onEditDetailsClick?.invoke() }
        }
    }

    /**
     * Keeps the map so that a later updateMap takes the googleMap branch and redraws at once
     * without a new getMapAsync.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        setupMap(googleMap)
    }

    /**
     * Picks one of three states. If additionalHidden is true, a fixed italic notice replaces the
     * details; null counts as not hidden. Otherwise non-blank details text is shown. Otherwise the
     * details block is hidden and the add-details row shows unless both editing flags are false.
     * For example, addressEditable false with changeDetailsEnabled true still gives VISIBLE.
     */
    fun updateDetails() {
        val hidden = address.additionalHidden
        if (hidden == true) {
            binding.clDetails.showViewIfNotVisible()
            binding.clAddAddressDetails.hideViewIfVisible()
            binding.txtDirectionDetails.setText(StringManagerProvider.instance.getText(R.string.will_know_exact_details_address_customer_hires_you))
            binding.txtDirectionDetails.setTextAppearance(R.style.RobotoItalic14Text)
            // Returning here keeps the plain details branch below from overwriting the notice.
            return
        }
        if (!address.additional.isNullOrBlank()) {
            binding.clDetails.showViewIfNotVisible()
            binding.clAddAddressDetails.hideViewIfVisible()
            binding.txtDirectionDetails.setText(address.additional)
        } else {
            binding.clDetails.hideViewIfVisible()
            binding.clAddAddressDetails.visibility = if (!addressEditable && !changeDetailsEnabled) View.GONE else View.VISIBLE
        }
    }

    fun updateMap() {
        // Runs before any fragment work, so a card without a map never adds a SupportMapFragment.
        if (!mapVisible) {
            binding.clMap.hideViewIfVisible()
            return
        }

        // The first call with a live manager adds a SupportMapFragment to mapLayout and requests
        // its map; later calls keep that fragment, so repeated updateMap calls don't stack
        // fragments in the container. commitAllowingStateLoss lets this run after the host saved
        // its state, at the cost of the transaction being lost on restore.
        var mapAdded = false
        if (mapFragment == null) getMapFragmentManager()?.let { fragmentManager ->
            fragmentManager.beginTransaction().run {
                val newMap = SupportMapFragment.newInstance()
                add(binding.mapLayout.id, newMap)
                commitAllowingStateLoss()
                // The callback reaches onMapReady on the main thread once the map exists, which
                // may be after this method has returned.
                newMap.getMapAsync(this@WebelServiceDirection)
                mapFragment = newMap
                mapAdded = true
            }
        }

        // A map handed in through bind or configure, or the card's own once onMapReady kept it, is
        // drawn on directly and nothing more is requested here.
        googleMap?.let {
            binding.clMap.showViewIfNotVisible()
            setupMap(it)
            return
        }

        // With coordinates known, the map is requested from the fragment already in mapLayout (one
        // added by this call has been asked already); getMapAsync then calls onMapReady, which
        // draws via setupMap.
        address.coordinates?.let {
            binding.clMap.showViewIfNotVisible()
            if (!mapAdded) mapFragment?.getMapAsync(this)
            return
        }

        // No coordinates yet: resolve them off the main thread; on the main thread the address
        // found gives the address its coordinates and refreshes the map, and none hides the map
        thread(block = GeocodeAddressTask(context, Ref.ObjectRef<android.location.Address?>(), address, ServiceDirectionClickHandler(this, ServiceDirectionClickHandler.MODE_ADDRESS_RESULT)))
    }

    /**
     * Zone mode draws a 400 m circle with a centred icon at zoom 14. The normal mode draws a pin
     * at zoom 16 and, if interactive, routes map and marker taps to the create callback. In both
     * modes gestures are off, so the map acts as a static preview. The map is cleared first, so one
     * drawn again (a later updateMap, a reused map) shows this address alone.
     */
    fun setupMap(map: GoogleMap) {
        map.clear()
        if (zoneMode) {
            map.uiSettings.isCompassEnabled = false
            // Zoom buttons are separate from gestures, so they stay usable while
            // setAllGesturesEnabled(false) turns off panning and pinching.
            map.uiSettings.isZoomControlsEnabled = true
            map.uiSettings.setAllGesturesEnabled(false)
            map.uiSettings.isMapToolbarEnabled = false
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style_json))

            // Each coordinate falls back on its own to a fixed value, so an address without
            // coordinates is still drawn at a fixed point rather than skipped.
            val latLng = LatLng(
                address.coordinates?.lat ?: 40.416996,
                address.coordinates?.lon ?: -3.703524
            )

            val circle = CircleOptions().apply {
                center(latLng)
                fillColor(ResourceHelper.getColor(context, R.color.professional_opacity_50))
                strokeWidth(0f)
                // Radius is in metres.
                radius(400.0)
            }
            map.addCircle(circle)

            val iconDrawable = ResourceHelper.getDrawable(context, R.drawable.ic_chat_zone_address_home)
            // A missing drawable ends the draw here: the circle stays, but no marker is added and
            // the camera is not moved.
            val bitmap = iconDrawable?.toBitmap() ?: return
            map.addMarker(
                MarkerOptions().apply {
                    // Centres the icon on the point instead of the default bottom-centre anchor,
                    // so it sits in the middle of the circle.
                    anchor(0.5f, 0.5f)
                    position(latLng)
                    icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                }
            )
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
            return
        }

        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isZoomControlsEnabled = true
        map.uiSettings.setAllGesturesEnabled(false)
        map.uiSettings.isMapToolbarEnabled = false
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.google_maps_style_json))

        // Map and marker taps are wired only for an interactive card; both go to onCreateClick.
        if (interactive) {
            map.setOnMapClickListener { onCreateClick?.invoke() }
            map.setOnMarkerClickListener {
                onCreateClick?.invoke()
                // Returning true consumes the marker tap, so the default camera move and info
                // window do not happen.
                true
            }
        }

        val latLng = LatLng(
            address.coordinates?.lat ?: 40.416996,
            address.coordinates?.lon ?: -3.703524
        )

        val markerOption = MarkerOptions().apply {
            position(latLng)
            title("")
        }

        // The !! throws if the pin drawable cannot be loaded; mutate keeps drawing changes on this
        // instance.
        val vectorDrawable = ResourceHelper.getDrawable(context, R.drawable.ic_map_pin_client)!!.mutate()
        // The bitmap takes the drawable's intrinsic size, and createBitmap throws if either size
        // is zero or less.
        val bitmap = Bitmap.createBitmap(vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Bounds cover the whole canvas, so the vector fills the bitmap exactly.
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)

        map.addMarker(markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap)))
        // Zoom 16 is closer than the zone layout's 14, since a single pin needs no surrounding
        // area.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
    }

    /**
     * Sets up the zone layout: the map is forced on and zoneMode set, the postcode and change link
     * are hidden, and the approximate address text is shown. interactive is not touched, so
     * setupMap takes the zone branch.
     */
    fun bind(address: Address, fragmentManager: FragmentManager?, map: GoogleMap?) {
        googleMap = map
        this.address = address
        hostFragmentManager = fragmentManager
        mapVisible = true
        zoneMode = true
        binding.txtCp.hideViewIfVisible()
        binding.txtEdit.hideViewIfVisible()
        (binding.parentLayout.layoutParams as? ConstraintParams)?.let {
            it.verticalBias = 0.15f
        }
        val formattedAddress = address.formatAddressApprox
        binding.txtAddress.setText(formattedAddress)
        updateDetails()
        updateMap()
        // Unveiling comes last, after the text and map request are set, so the card is not
        // revealed half filled.
        binding.veilLayout.unVeil()
    }

    /**
     * Removes the fragment updateMap added. The returned map can be passed to a later bind or
     * configure so it is reused instead of requested again.
     */
    fun detachMap(): GoogleMap? {
        // With no fragment or no live manager nothing is removed, but the held map is still
        // returned.
        if (mapFragment != null) {
            getMapFragmentManager()?.run {
                beginTransaction().run {
                    remove(mapFragment!!)
                    commitAllowingStateLoss()
                }
            }
        }
        return googleMap
    }

    /**
     * General setup. googleMap and address are assigned before anything else because the setters'
     * follow-up calls, updateDetails and updateMap all read them. A null currentMap drops any map
     * held before, so updateMap requests one from the fragment again.
     */
    fun configure(
        address: Address,
        interactive: Boolean = false,
        highlightAddress: Boolean = true,
        mapVisible: Boolean = false,
        addressEditable: Boolean = true,
        titleVisible: Boolean = true,
        changeDetailsEnabled: Boolean = true,
        hostFragmentManager: FragmentManager?,
        currentMap: GoogleMap? = null
    ) {
        googleMap = currentMap
        this.address = address
        this.interactive = interactive
        this.highlightAddress = highlightAddress
        this.hostFragmentManager = hostFragmentManager
        setCanShowMap(mapVisible)
        setIsAddressEditable(addressEditable)
        setTitleVisibility(titleVisible)
        setCanChangeDetails(changeDetailsEnabled)

        val spannableBuilder = TextStyler(context, binding.txtAddress, address.formatStreet)
        // Interactive cards show ivAddress and send taps on the whole address row to
        // onCreateClick. Non-interactive cards only apply the styled text and leave ivAddress as
        // it was.
        if (this.interactive) {
            if (this.highlightAddress) {
                spannableBuilder.append(address.formatStreet)
                // The bold style is chosen by user type: client users get the client style and all
                // others the professional one.
                spannableBuilder.appendStyled(if (context.isClientUser()) R.style.RobotoBold16Client else R.style.RobotoBold16Professional, address.formatStreet)
            }
            spannableBuilder.apply()
            binding.ivAddress.showViewIfNotVisible()
            binding.clAddress.setOnSafeClickListener { onCreateClick?.invoke() }
        } else {
            spannableBuilder.apply()
        }

        // A non-null postcode-and-city value is shown in brackets, so "ABC" becomes "(ABC)"; null
        // hides the line.
        address.formatZipCodeCity?.let {
            binding.txtCp.showViewIfNotVisible()
            binding.txtCp.text = "($it)"
        } ?: run {
            binding.txtCp.hideViewIfVisible()
        }

        updateDetails()
        updateMap()
        binding.veilLayout.unVeil()
    }

}
