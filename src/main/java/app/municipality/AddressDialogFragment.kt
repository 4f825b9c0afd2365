/*
 * Shows a bottom sheet listing the addresses it was built with, favorites first, and reports the
 * one the user picks. The binding is created in onCreateView and cleared in onDestroyView, so
 * onViewCreated, which dereferences it with !!, must only run between the two. Picking an address
 * sends it to the base dialog's listener tagged "editAddress" and dismisses. The close icon
 * dismisses without a result.
 */
package app.municipality

import alerts.ClickDispatcher
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.dialogs.BaseBottomSheetDialog
import app.carousel.ListingAdapter
import app.changelog.ActionLambda
import decoration.SpacingItemDecoration
import app.dimens.UiUtils
import app.dimens.setOnSafeClickListener
import es.zalvivo.webel.databinding.DialogAddressBinding
import es.zalvivo.webel.models.internal.city.Address
import recurrentschedule.ViewShowListener

class AddressDialogFragment (
    private val addresses: ArrayList<Address> = arrayListOf()
): BaseBottomSheetDialog() {

    /**
     * Non-null only while the view exists, because onDestroyView sets it back to null.
     */
    var binding: DialogAddressBinding? = null
    private var adapter: ListingAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val vBinding = DialogAddressBinding.inflate(inflater, container, false)
        this.binding = vBinding

        dialog?.setOnShowListener(ViewShowListener(this, 7))
        return vBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns before building the list when the fragment is not attached to a context.
        val context = context ?: return

        // Sorts the constructor's list in place; mode 0 compares b against a, so favorites come
        // before non-favorites.
        if (addresses.size > 1) {
            val comparator = ItemComparator(0)
            addresses.sortWith(comparator)
        }

        adapter = ListingAdapter(1, this.requireContext(), addresses as ArrayList<Any>)
        // Drops an earlier decoration so a rebuilt view does not add the spacing twice.
        if (binding!!.rvAddresses.itemDecorationCount > 0) {
            binding!!.rvAddresses.removeItemDecorationAt(0)
        }
        this.binding!!.rvAddresses.addItemDecoration(
            SpacingItemDecoration(
                this.requireContext(),
                UiUtils.dpToPx(40),
                includeBottomEdge = true,
            )
        )
        binding!!.rvAddresses.adapter = adapter
        adapter?.onItemClick = ClickDispatcher(11, this, context)
        adapter?.onAddClick = ActionLambda(this, 1)
        adapter?.onAddressSelected = { address ->
            listener?.onResult(address, "editAddress")
            dismissAllowingStateLoss()
        }

        binding!!.ivClose.setOnSafeClickListener {
            dismissAllowingStateLoss()
        }
    }
}
