package models;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the boost profile screen; it carries nothing beyond BaseDataModel.
 */
public final class BoostProfileModel extends BaseDataModel {
}
