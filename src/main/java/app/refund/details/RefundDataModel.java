/*
 * Holds one refund's info, starting as a new RefundInfo that callers may replace.
 */
package app.refund.details;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;
import es.zalvivo.webel.models.internal.payments.RefundInfo;

public final class RefundDataModel extends BaseDataModel {
    public RefundInfo refundInfo = new RefundInfo();
}
