package cookieconsent;

import es.zalvivo.webel.models.internal.bases.BaseDataModel;

/**
 * Model of the cookie consent screen; the switch states live in the views, not here.
 */
public final class CookieConsentDataModel extends BaseDataModel {
}
