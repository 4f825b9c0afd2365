package insertname;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the insert name screen; the name lives in its field.
 */
public final class InsertNameDataModel extends BaseDataModel {
}
