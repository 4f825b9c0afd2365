/*
 * Bottom-sheet dialog listing the given cards, an optional Google Pay entry and a final add-card
 * entry. onCreateView builds a SevenViewBinding from looked-up child views and throws if any is
 * missing. onViewCreated then builds the list, installs a ProfileAdapter and attaches the action
 * objects that report choices through listener and dismiss. binding exists only between
 * onCreateView and onDestroyView.
 */
package app.payments.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView

import es.zalvivo.webel.R
import es.zalvivo.webel.components.WebelCloseButton
import es.zalvivo.webel.models.internal.payments.Card

import app.dispatch.SevenViewBinding

import decoration.SpacingItemDecoration
import app.ui.dialogs.BaseBottomSheetDialog
import app.model.PaymentMethod
import recurrentschedule.ViewShowListener
import app.dimens.UiUtils
import views.ViewLookup

class CardSelectorDialog(
    val cards: ArrayList<Card>,
    val selectedCardId: String,
    val showGooglePay: Boolean,
    val keepOpenOnSelect : Boolean
) : BaseBottomSheetDialog() {

    /**
     * Null outside the view's lifetime. The !! uses in onViewCreated rely on onCreateView having
     * set it first.
     */
    var binding: SevenViewBinding? = null

    /**
     * Rebuilt in each onViewCreated and shared with the RecyclerView.
     */
    var adapter: ProfileAdapter? = null

    /**
     * Gives an empty card list, an empty selected id and both flags false, so a dialog built this
     * way shows only the add-card row.
     */
    constructor() : this(
        ArrayList(),
        "",
        false,
        false
    )


    companion object {
        @JvmField
        val ADD_CARD_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        s: Bundle?
    ): View {
        // The layout root must be a ConstraintLayout, or this cast throws.
        val view = inflater.inflate(R.layout.dialog_cards, container, false)
        val layout = view as ConstraintLayout
        // id is updated before each lookup, so when a lookup fails it still names the view that
        // was missing.
        var id = R.id.guideline246
        // Each view is looked up only after the previous one was found, and the first null skips
        // straight to the exception below.
        val guideline = ViewLookup.findChildViewById(view, R.id.guideline246) as Guideline?
        if (guideline != null) {
            id = R.id.guideline350
            val guideline1 = ViewLookup.findChildViewById(view, R.id.guideline350) as Guideline?
            if (guideline1 != null) {
                id = R.id.ivClose
                val closeButton = ViewLookup.findChildViewById(view, R.id.ivClose) as WebelCloseButton?
                if (closeButton != null) {
                    id = R.id.rvCard
                    val rvCard = ViewLookup.findChildViewById(view, R.id.rvCard) as RecyclerView?
                    if (rvCard != null) {
                        id = R.id.textView38
                        val textView38 = ViewLookup.findChildViewById(view, R.id.textView38) as TextView?
                        if (textView38 != null) {
                            id = R.id.view11
                            val view11 = ViewLookup.findChildViewById<View>(view, R.id.view11)
                            if (view11 != null) {
                                // onViewCreated casts binding.g to RecyclerView and binding.f to
                                // WebelCloseButton, so the order of these arguments must put
                                // rvCard and the close button in those fields.
                                binding = SevenViewBinding(
                                    layout, layout, guideline, guideline1,
                                    closeButton, rvCard, textView38, view11, 22
                                )
                                // The show listener is set before the view is returned. If dialog
                                // is null, no listener is attached.
                                dialog?.setOnShowListener(ViewShowListener(this, 6))
                                return binding!!.getRoot()
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. For example, a layout without rvCard produces a
        // message naming that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view references once the views are destroyed.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // A copy is used so the caller's cards list is not changed. With two cards and
        // showGooglePay true, the list becomes [card, card, Google Pay, add card], and the
        // add-card entry is always last.
        val finalList = arrayListOf<Card>()
        finalList.addAll(cards)
        if (showGooglePay) {
            // Placeholder Card identified only by its cardListStatus.
            val card = Card().apply {
                this.cardListStatus = PaymentMethod.GOOGLE_PAY
            }
            finalList.add(card)
        }

        Card().apply {
            this.cardListStatus = PaymentMethod.ADD_CARD
        }.let {
            finalList.add(it)
        }

        this.adapter = ProfileAdapter(
            this.selectedCardId,
            finalList,
        )
        (binding!!.g as RecyclerView).run {
            // Removes an existing first decoration so spacing decorations do not stack when this
            // runs again on the same RecyclerView.
            if (itemDecorationCount > 0)
                removeItemDecorationAt(0)
            val spacingItemDecoration = SpacingItemDecoration(
                requireContext(),
                UiUtils.dpToPx(64),
                scaleBottom = true
            )
            addItemDecoration(spacingItemDecoration)
            // The label is needed because, inside run, a bare adapter refers to the RecyclerView's
            // own property.
            adapter = this@CardSelectorDialog.adapter
        }
        // Card rows report through CardSelectionAction 0. range gets AddCardAction 0, which
        // reports "addCard". callback gets AddCardAction 1, which makes Google Pay the favourite.
        adapter?.itemClickListener = CardSelectionAction(this,0)
        adapter?.range = AddCardAction(this,0)
        adapter?.callback = AddCardAction(this, 1)
        // The close button only dismisses, through CardSelectionAction 1, which expects the
        // clicked View.
        UiUtils.setOnSafeClickListener(binding!!.f as WebelCloseButton, CardSelectionAction(this, 1))


    }
}
