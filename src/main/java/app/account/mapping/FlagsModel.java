/*
 * Data model with three flags, where visible starts true and hidden and locked start false.
 */
package app.account.mapping;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class FlagsModel extends BaseDataModel {
    public boolean hidden;
    public boolean locked;
    public boolean visible = true;
}
