package landing;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the landing screen; it carries nothing beyond BaseDataModel.
 */
public final class LandingDataModel extends BaseDataModel {
}
