/*
 * Data model type that adds no fields or methods to BaseDataModel.
 */
package app.model.base;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class EmptyDataModel extends BaseDataModel {
}
