/*
 * One RecyclerView adapter serves five kinds of list, chosen once by the constructor's type code.
 * onCreateViewHolder inflates that kind's layout, looks up each required child view and wraps them
 * in a binding and holder. onBindViewHolder casts the holder and the item back to the same kind
 * and fills the views. viewType is ignored, so all rows of one adapter share a layout, and every
 * item must be the class its type expects or the casts throw. Row taps reach the caller through
 * onItemClick.
 */
package app.professional.gallery

import android.view.LayoutInflater
import app.model.ImageUtils.loadImageWithSize
import app.model.ImageUtils.loadImageWithFallback
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.address.management.AddressViewHolder
import app.bindings.BudgetActiveViewHolder
import app.bindings.GalleryItemBinding
import app.bindings.ListingCarouselItemBinding
import app.bindings.TransitionType
import app.dimens.UiUtils
import app.filters.GalleryViewHolder
import app.model.ImageUtils
import app.workarea.dialog.WorkAreaViewHolder
import app.bindings.AddEventBinding
import com.google.android.material.card.MaterialCardView
import helpers.PreferencesHelper
import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelSeparatorView
import es.zalvivo.webel.models.ImageSet
import es.zalvivo.webel.models.internal.GalleryImage
import es.zalvivo.webel.models.internal.city.Address
import es.zalvivo.webel.models.internal.city.City
import countries.Country
import countryselect.CountryViewHolder
import views.ViewLookup

// type: 0 images, 1 addresses, 2 cities, 3 gallery images, anything else countries
class ItemAdapter(val type: Int, val items: ArrayList<*>) :
		RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Receives the adapter position of a tapped row; read by LargeImageViewHolder and by the
	 * address options button wired in onBindViewHolder.
	 */
	var onItemClick: ((Int) -> Unit)? = null

	fun setOnItemClickListener(listener: ((Int) -> Unit)?) {
		// Every branch assigns the same listener, so the type code does not change what is stored.
		onItemClick = when (type) {
			0 -> listener
			1 -> listener
			2 -> listener
			3 -> listener
			else -> listener
		}
	}

	override fun getItemCount(): Int {
		// All branches return items.size; the count does not depend on type.
		return when (type) {
			0 -> items.size
			1 -> items.size
			2 -> items.size
			3 -> items.size
			else -> items.size
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// The branch follows the adapter-wide type, not the position, so each cast matches what
		// onCreateViewHolder built for that type.
		when (type) {
			0 -> {
				val h = (holder as LargeImageViewHolder)

				if (itemCount == 0) {
					return
				}

				// Clips drawing to the view's outline so the loaded picture takes the view's
				// shape.
				h.imageView.clipToOutline = true
				// Loads the l variant of the ImageSet, with the square loading drawable passed on
				// both sides of the URL.
				h.imageView.loadImageWithSize(R.drawable.ic_loading_image_square, (items[position] as ImageSet).l, R.drawable.ic_loading_image_square)
			}
			1 -> {
				val h = (holder as AddressViewHolder)

				if (!items.isNotEmpty()) {
					return
				}

				val item = items[position] as Address

				h.addressView.text = item.formatStreet
				// Shows the zip/city line only when formatZipCodeCity is non-null; a null hides
				// it, which also resets a recycled row that showed one before.
				item.formatZipCodeCity?.let {
					h.cpView.apply {
						text = it
						UiUtils.showView(this)
					}
				} ?: UiUtils.hideView(h.cpView)
				// The lambda captures the position at bind time, while LargeImageViewHolder reads
				// bindingAdapterPosition on click, so this reports the index the row had when
				// bound.
				UiUtils.setOnSafeClickListener(h.optionsView) {
					onItemClick?.invoke(position)
				}
			}
			2 -> {
				val h = (holder as WorkAreaViewHolder)

				if (itemCount == 0) {
					return
				}

				h.nameText.text = (items[position] as City).name
				// Only the last row shows the bottom separator: with 5 cities, position 4 gives 4
				// + 1 == 5 and is VISIBLE, while positions 0–3 are GONE; both cases are set
				// because holders are recycled.
				h.bottomSeparator.visibility = if (itemCount == position + 1) {
					View.VISIBLE
				} else {
					View.GONE
				}
			}
			3 -> {
				val h = (holder as GalleryViewHolder)

				val item = items[position] as GalleryImage
				val uri = item.uri

				// Loads the gallery image from its uri, passing a greyscale colour and the square
				// loading drawable around it.
				h.image.loadImageWithFallback(R.color.greyscale_80, uri, R.drawable.ic_loading_image_square)
			}
			else -> {
				val h = (holder as CountryViewHolder)

				if (itemCount == 0) {
					return
				}

				val item = items[position] as Country

				h.dialText.text = item.dial
				h.flagText.text = item.flag
				h.nameText.text = item.name
			}
		}
	}

	override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		// viewType is never read; the layout and holder come only from the adapter's type.
		return when (type) {
			0 -> {
				val view = LayoutInflater.from(group.context).inflate(R.layout.item_image_large, group, false)
				// The root of item_image_large must be a MaterialCardView; it is passed twice to
				// the binding.
				val card = view as MaterialCardView
				// A null lookup for a required id throws a NullPointerException naming that
				// resource, so a layout edit that drops or renames an id fails when the first row
				// is created.
				val image = ViewLookup.findChildViewById(view, R.id.ivImage) as ImageView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.ivImage)
					)
				LargeImageViewHolder(
					this,
					GalleryItemBinding(card, card, image, 1)
				)
			}
			1 -> {
				val view = LayoutInflater.from(group.context).inflate(R.layout.item_my_address, group, false)
				val layout = view as ConstraintLayout
				val guideline = ViewLookup.findChildViewById(view, R.id.guideline186) as Guideline?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.guideline186)
					)
				val guideline1 = ViewLookup.findChildViewById(view, R.id.guideline41) as Guideline?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.guideline41)
					)
				val icon = ViewLookup.findChildViewById(view, R.id.imageView63) as ImageView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.imageView63)
					)
				val options = ViewLookup.findChildViewById(view, R.id.ivOptions) as ImageView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.ivOptions)
					)
				val addressText = ViewLookup.findChildViewById(view, R.id.txtAddress) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtAddress)
					)
				val cpText = ViewLookup.findChildViewById(view, R.id.txtCp) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtCp)
					)
				val separator = ViewLookup.findChildViewById(view, R.id.view2) as WebelSeparatorView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.view2)
					)
				// AddressViewHolder gets no adapter reference; clicks for this kind are wired in
				// onBindViewHolder instead.
				AddressViewHolder(
					AddEventBinding(
						layout, layout, guideline, guideline1, icon,
						options, addressText, cpText, separator, 27
					)
				)
			}
			2 -> {
				val view = LayoutInflater.from(group.context).inflate(R.layout.item_choose_province, group, false)
				val layout = view as ConstraintLayout
				val guideline = ViewLookup.findChildViewById(view, R.id.guideline58) as Guideline?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.guideline58)
					)
				val guideline1 = ViewLookup.findChildViewById(view, R.id.guideline59) as Guideline?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.guideline59)
					)
				val nameText = ViewLookup.findChildViewById(view, R.id.txtName) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtName)
					)
				val bottom = ViewLookup.findChildViewById(view, R.id.vBottom) as WebelSeparatorView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.vBottom)
					)
				val separator = ViewLookup.findChildViewById(view, R.id.view4) as WebelSeparatorView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.view4)
					)
				WorkAreaViewHolder(
					this,
					ListingCarouselItemBinding(layout, layout, guideline, guideline1, nameText, bottom, separator)
				)
			}
			3 -> {
				// Gallery rows inflate through PreferencesHelper.inflate rather than
				// LayoutInflater, but the root must still be a ConstraintLayout.
				val view = PreferencesHelper.inflate(group, R.layout.item_gallery_professional, group, false)
				val layout = view as ConstraintLayout
				val image = ViewLookup.findChildViewById(view, R.id.image) as ImageView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.image)
					)
				GalleryViewHolder(
					this,
					BudgetActiveViewHolder(layout, layout, image, 2)
				)
			}
			else -> {
				val view = LayoutInflater.from(group.context).inflate(R.layout.item_country, group, false)
				val layout = view as ConstraintLayout
				val dialText = ViewLookup.findChildViewById(view, R.id.txtDial) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtDial)
					)
				val flagText = ViewLookup.findChildViewById(view, R.id.txtFlag) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtFlag)
					)
				val nameText = ViewLookup.findChildViewById(view, R.id.txtName) as TextView?
					?: throw NullPointerException(
						"Missing required view with ID: " + view.resources.getResourceName(R.id.txtName)
					)
				// The country holder gets the adapter plus the dial, flag and name text views
				// filled in the else branch of onBindViewHolder.
				CountryViewHolder(
					this,
					TransitionType(layout, dialText, flagText, nameText, 1)
				)
			}
		}
	}
}
