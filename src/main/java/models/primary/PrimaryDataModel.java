/*
 * Declares a final model type that adds nothing to BaseDataModel.
 */
package models.primary;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class PrimaryDataModel
extends BaseDataModel {}
