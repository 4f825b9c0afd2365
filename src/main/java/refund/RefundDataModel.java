package refund;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.payments.RefundInfo;

/**
 * Model of the refund viewer: the refund shown, replaced once it is fetched.
 */
public final class RefundDataModel extends BaseDataModel {
    public RefundInfo refundInfo = new RefundInfo();
}
