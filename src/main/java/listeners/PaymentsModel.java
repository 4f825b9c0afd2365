package listeners;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the payments screen; it carries nothing beyond BaseDataModel.
 */
public final class PaymentsModel extends BaseDataModel {
}
