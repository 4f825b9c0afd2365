package professionalinfo;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the professional balance info screen; it carries nothing beyond BaseDataModel.
 */
public final class InfoProfessionalBalanceModel extends BaseDataModel {
}
