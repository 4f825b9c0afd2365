/*
 * Data model type that adds no fields or methods to BaseDataModel.
 */
package app.profile2;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class ProfileDataModel extends BaseDataModel
{
}
