/*
 * Subclass of BaseDataModel that adds no fields or behavior of its own.
 */
package app.model2;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class EmptyDataModel extends BaseDataModel {
}
