package paymentmethods;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.payments.Card;

/**
 * Model of the payment methods screen: the card picked for the context menu (null when none).
 */
public final class PaymentMethodsDataModel extends BaseDataModel {
    public Card selectedCard;
}
