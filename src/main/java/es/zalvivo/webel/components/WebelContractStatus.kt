package es.zalvivo.webel.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.bindings.ButtonMessageBinding
import app.dimens.UiUtils
import app.model.ActivityNavigator
import app.model.AppPreferences
import app.model.ResponseStatus
import app.ui2.ContractStatusAction
import app.ui2.ContractStatusPolicyAction
import es.zalvivo.webel.R
import es.zalvivo.webel.models.internal.service.CancelClaim
import es.zalvivo.webel.models.internal.service.Contract
import helpers.PreferencesHelper

/**
 * Componente que muestra el estado de un contrato cancelado o reclamado: un título, un texto que
 * abre la política de cancelación, y el botón para ver el saldo cuando hay un pago devuelto.
 */
class WebelContractStatus : ConstraintLayout {

    val binding = ButtonMessageBinding.inflate(LayoutInflater.from(context), this)

    private var cancellation: CancelClaim? = null
    private var claim: CancelClaim? = null
    private var professionalName: String = ""
    private var contract: Contract? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        binding.seeBalanceButton.setSafeOnClickListener(ContractStatusAction(this))
        UiUtils.setOnSafeClickListener(binding.txtText) { handleStatusAction(this) }
    }

    /**
     * Binds the contract's state: a cancellation or a claim is passed only when the contract is in
     * that state (the cancellation wins when both are).
     */
    fun bindStatus(cancellation: CancelClaim?, claim: CancelClaim?, professionalName: String, contract: Contract) {
        this.cancellation = cancellation
        this.claim = claim
        this.professionalName = professionalName
        this.contract = contract
        refreshStatus(this)
    }

    companion object {
        /** Redraws the status from the last bound contract. */
        fun refreshStatus(status: WebelContractStatus) {
            val binding = status.binding
            val cancelClaim = status.cancellation ?: status.claim
            if (cancelClaim == null) {
                UiUtils.hideView(binding.clParent)
                return
            }
            UiUtils.showView(binding.clParent)
            val solved = cancelClaim.resolution != ResponseStatus.PENDING
            if (status.cancellation != null) {
                PreferencesHelper.setTextRes(R.string.service_canceled, binding.txtTitle)
                PreferencesHelper.setTextRes(
                    if (solved) R.string.booking_item_cancelled_solved else R.string.booking_item_cancelled_pending,
                    binding.txtText
                )
            } else {
                PreferencesHelper.setTextRes(R.string.service_claimed, binding.txtTitle)
                PreferencesHelper.setTextRes(
                    if (solved) R.string.booking_item_claimed_solved else R.string.booking_item_claimed_pending,
                    binding.txtText
                )
            }
            // The balance button is offered only when money went back to the balance.
            if (cancelClaim.payment != null) UiUtils.showView(binding.seeBalanceButton) else UiUtils.hideView(binding.seeBalanceButton)
        }

        /** The see-my-balance button: opens the balance of the user's side of the app. */
        fun onActionClicked(status: WebelContractStatus) {
            val navigator = ActivityNavigator(status.context)
            if (AppPreferences.isClientUser(status.context)) {
                navigator.myClientBalanceIntent()
            } else {
                navigator.myProfessionalBalanceIntent()
            }
        }

        /** The status text: shows the cancellation policy. */
        fun handleStatusAction(parent: WebelContractStatus) {
            ContractStatusPolicyAction(parent, -1).performAction()
        }
    }
}
