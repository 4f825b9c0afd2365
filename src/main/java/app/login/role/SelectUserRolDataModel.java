package app.login.role;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Starts enabled, so a role is selectable until code clears the flag.
 */
public final class SelectUserRolDataModel extends BaseDataModel {
    public boolean enabled = true;
}
