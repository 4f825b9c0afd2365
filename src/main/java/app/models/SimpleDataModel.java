/*
 * Declares a data model with no fields or methods beyond those of BaseDataModel.
 */
package app.models;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class SimpleDataModel extends BaseDataModel {
}
