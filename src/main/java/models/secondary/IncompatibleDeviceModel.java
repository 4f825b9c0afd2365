/*
 * Declares a final model type that adds nothing to BaseDataModel.
 */
package models.secondary;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class IncompatibleDeviceModel
extends BaseDataModel {}
