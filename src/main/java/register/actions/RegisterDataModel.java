package register.actions;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the register screen; the register source it sends comes from BaseDataModel.
 */
public final class RegisterDataModel extends BaseDataModel {
}
