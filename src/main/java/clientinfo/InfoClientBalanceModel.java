package clientinfo;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the client balance info screen; it carries nothing beyond BaseDataModel.
 */
public final class InfoClientBalanceModel extends BaseDataModel {
}
