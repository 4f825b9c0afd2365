/*
 * Holds a profile description, which starts null, and a label that starts as an empty string.
 */
package app.address.details;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class ProfileDataModel extends BaseDataModel {
    public String description;
    public String label = "";
}
