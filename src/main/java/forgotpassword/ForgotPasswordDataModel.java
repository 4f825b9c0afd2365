package forgotpassword;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the forgot password screen; the email lives in its field.
 */
public final class ForgotPasswordDataModel extends BaseDataModel {
}
