package app.verification;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the verify-your-phone modal; it carries nothing beyond BaseDataModel.
 */
public final class VerifyYourPhoneModel extends BaseDataModel {
}
