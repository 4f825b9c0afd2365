package insertemail;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the insert email screen; the email lives in its field.
 */
public final class InsertEmailDataModel extends BaseDataModel {
}
