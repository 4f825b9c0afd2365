package app.addcard;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the add card screen; it carries nothing beyond BaseDataModel.
 */
public final class AddCardDataModel extends BaseDataModel {
}
