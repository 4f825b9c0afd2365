package app.login.role;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Starts true, so the login or register flow redirects when it finishes unless the caller asks
 * otherwise.
 */
public final class SelectUserRolDataModel extends BaseDataModel {
    public boolean redirectOnFinishFlow = true;
}
