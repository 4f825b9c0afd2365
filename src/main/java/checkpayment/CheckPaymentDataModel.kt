package checkpayment

import android.content.BroadcastReceiver
import es.zalvivo.webel.models.internal.bases.BaseDataModel
import es.zalvivo.webel.models.internal.payments.PaymentAuthorizedInfo

/**
 * Data of CheckPaymentAuthorizationActivity: the payment authorization status it shows and
 * returns, and the receiver that hears of status changes (not saved with the model).
 */
class CheckPaymentDataModel : BaseDataModel() {
    val paymentAuthorizedInfo: PaymentAuthorizedInfo = PaymentAuthorizedInfo()

    @Transient
    lateinit var broadcastReceiver: BroadcastReceiver
}
