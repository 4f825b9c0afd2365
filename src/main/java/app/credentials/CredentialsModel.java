/*
 * Mutable data model holding an email, a password and an enabled flag; both strings start empty.
 */
package app.credentials;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

public final class CredentialsModel extends BaseDataModel
{

    public String email = "";
    public String password = "";
    public boolean enabled;


}
