/*
 * Declares a BaseDataModel subtype with no fields or methods of its own.
 */
package app.session;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class SessionDataModel extends BaseDataModel {
}
