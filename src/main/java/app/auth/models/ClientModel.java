/*
 * Declares a data model that adds no fields or methods to BaseDataModel.
 */
package app.auth.models;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class ClientModel extends BaseDataModel {
}
