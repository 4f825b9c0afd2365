/*
 * Adjusts several dialogs and bottom sheets once their window is shown, with the kind chosen at
 * construction deciding what target is cast to and which layout step runs. Most branches find the
 * sheet container and force it expanded. Some size the sheet from the host activity's usable
 * height. Several drop padding or the first item decoration when their content fits without
 * scrolling. Running in onShow means views are already measured, which the height animation and
 * the canScrollVertically checks rely on. Each branch casts target and dialogInterface without
 * checking, so a kind paired with the wrong object throws ClassCastException.
 */
package recurrentschedule

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.balance.WithdrawMyClientBalanceDialog
import app.bindings.BoostProfileReminderBinding
import app.data.DialogShareQrBinding
import app.errors.ProgressDialog
import app.dispatch.HeightAnimatorListener
import app.model.getUsableHeight
import app.municipality.AddressDialogFragment
import app.payments.adapter.CardSelectorDialog
import app.ui.dialogs.BaseBottomSheetDialog
import app.ui.dialogs.ThemedDialogFragment
import chat.ChatAddressDialog
import chat.MyLocationDialog
import compat.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog as BaseModalDialog
import es.zalvivo.webel.R
import es.zalvivo.webel.core.bases.activities.BaseActivity

class ViewShowListener(
    val target: Any,
    val kind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        when (kind) {
            0 -> {
                val recurrentHourSelectorDialog = target as RecurrentHourSelectorDialog
                (dialogInterface as BaseModalDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also {
                    // Target height is 85% of usable height, e.g. 2000 px gives 1700. The
                    // animation starts from the sheet's current measured height, so it can grow or
                    // shrink toward that value over 350 ms.
                    val desiredHeight: Int = ((recurrentHourSelectorDialog.context as BaseActivity<*>).getUsableHeight() * 0.85f).toInt()
                    val animator: ValueAnimator = ValueAnimator.ofInt(it.measuredHeight, desiredHeight)
                    animator.addUpdateListener(HeightAnimatorListener(it, 0))
                    animator.duration = 350L
                    animator.start()
                    // Expanding right away keeps the sheet fully open while its height animates
                    // instead of resting at the peek height.
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            1 -> {
                val baseBottomSheetDialog = target as BaseBottomSheetDialog
                val f = BaseBottomSheetDialog.NO_FLAGS
                // When context is null the peek height is left unchanged; otherwise it becomes 80%
                // of usable height, e.g. 2000 px gives 1600.
                baseBottomSheetDialog.context?.also {
                    (dialogInterface as BaseModalDialog).behavior.peekHeight = ((it as BaseActivity<*>).getUsableHeight() * 0.8f).toInt()
                }
            }
            2 -> {
                val themedDialogFragment = target as ThemedDialogFragment
                (dialogInterface as ProgressDialog).also {
                    it.window?.clearFlags(134217728)
                    // This first navigation bar color is applied only when context is present; it
                    // is set again below through requireContext.
                    themedDialogFragment.context?.also { context: Context ->
                        it.window?.navigationBarColor = ColorUtils.getColor(context, R.color.transparent)
                    }
                    it.window?.addFlags(Int.MIN_VALUE)
                    // Unlike the guarded call above, requireContext throws if the fragment has no
                    // context at this point.
                    it.window?.navigationBarColor = ColorUtils.getColor(themedDialogFragment.requireContext(), R.color.transparent)
                    it.window?.statusBarColor = ColorUtils.getColor(themedDialogFragment.requireContext(), R.color.white)
                }
            }
            3 -> {
                val shareQrBinding = target as DialogShareQrBinding
                val i = ChatAddressDialog.INDEX
                (dialogInterface as BaseModalDialog).findViewById<View>(R.id.design_bottom_sheet)!!.also {
                    BottomSheetBehavior.from(it as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
                    // Padding is only dropped when the content does not scroll
                    if (shareQrBinding.scrollView.canScrollVertically(1) || shareQrBinding.scrollView.canScrollVertically(-1)) {
                        return@also
                    }
                    shareQrBinding.layoutContainer.setPadding(0, 0, 0, 0)
                }
            }
            4 -> {
                val myLocationDialog = target as MyLocationDialog
                val i: Int = MyLocationDialog.INITIAL_VALUE
                (dialogInterface as BaseModalDialog).also {
                    // Peek height is 80% of usable height and the map takes 78% of that, e.g. 2000
                    // px usable gives a 1600 px peek and a 1248 px map.
                    val desiredHeight: Int = ((myLocationDialog.context as BaseActivity<*>).getUsableHeight() * 0.8f).toInt()
                    myLocationDialog.binding!!.serviceMapFragment.layoutParams.height = (desiredHeight * 0.78).toInt()
                    it.behavior.peekHeight = desiredHeight
                    // With dragging off, touch gestures, including those on the map, leave the
                    // sheet at its peek height.
                    it.findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also { v: View ->
                        BottomSheetBehavior.from(v).isDraggable = false
                    }
                }
            }
            5 -> {
                val boostProfileReminderBinding = target as BoostProfileReminderBinding
                val b: Int = WithdrawMyClientBalanceDialog.DEFAULT_VALUE
                // This is the same fits-without-scrolling test as kind 3: canScrollVertically(1)
                // checks downward and (-1) upward. Padding stays if either direction can scroll.
                dialogInterface.also {
                    if (boostProfileReminderBinding.scrollView.canScrollVertically(1) || boostProfileReminderBinding.scrollView.canScrollVertically(-1)) {
                        return@also
                    }
                    boostProfileReminderBinding.clScroll.setPadding(0, 0, 0, 0)
                }
                (dialogInterface as BaseModalDialog).findViewById<View>(R.id.design_bottom_sheet)!!.also {
                    BottomSheetBehavior.from(it as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            6 -> {
                val cardSelectorDialog = target as CardSelectorDialog
                val i: Int = CardSelectorDialog.ADD_CARD_CODE
                dialogInterface.also {
                    // The first decoration is removed only when the list cannot scroll either way
                    // and has at least one decoration, so removeItemDecorationAt(0) always has an
                    // index to remove.
                    if (!(cardSelectorDialog.binding!!.g as RecyclerView).canScrollVertically(1) && !(cardSelectorDialog.binding!!.g as RecyclerView).canScrollVertically(-1) && (cardSelectorDialog.binding!!.g as RecyclerView).itemDecorationCount > 0) {
                        (cardSelectorDialog.binding!!.g as RecyclerView).removeItemDecorationAt(0)
                    }
                }
                (dialogInterface as BaseModalDialog).findViewById<View>(R.id.design_bottom_sheet)!!.also {
                    BottomSheetBehavior.from(it as FrameLayout).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> {
                val addressDialogFragment = target as AddressDialogFragment
                dialogInterface.also {
                    // This applies the same rule as kind 6 to the address list before the sheet is
                    // expanded.
                    if (!addressDialogFragment.binding!!.rvAddresses.canScrollVertically(1) && !addressDialogFragment.binding!!.rvAddresses.canScrollVertically(-1) && addressDialogFragment.binding!!.rvAddresses.itemDecorationCount > 0) {
                        addressDialogFragment.binding!!.rvAddresses.removeItemDecorationAt(0)
                    }
                }
                (dialogInterface as BaseModalDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.also {
                    BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }
}
