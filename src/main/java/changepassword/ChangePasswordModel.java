package changepassword;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the change password screen. hasPreviousPassword tells whether the account already has
 * a password, which then has to be given (and its field is shown).
 */
public final class ChangePasswordModel extends BaseDataModel {
    public boolean hasPreviousPassword;
}
