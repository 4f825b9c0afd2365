/*
 * Binds the cookie consent screen's six views into one object: two buttons, three switches and an
 * upper bar. bind works on an already inflated view tree, nesting each next lookup inside the
 * previous null check. It builds the binding only when all six were found; if any is missing it
 * throws a NullPointerException naming the first missing id.
 */
package es.zalvivo.webel.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelSwitch;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/** View binding of {@code activity_cookie_consent.xml}. */
public final class ActivityCookieConsentBinding {

    private final ConstraintLayout rootView;
    public final WebelMainButton wbtnConfirm;
    public final WebelMainButton wbtnRejectAll;
    public final WebelSwitch wsConsent1;
    public final WebelSwitch wsConsent2;
    public final WebelSwitch wsConsent3;
    public final WebelUpperBar wubBack;

    private ActivityCookieConsentBinding(ConstraintLayout rootView, WebelMainButton wbtnConfirm,
            WebelMainButton wbtnRejectAll, WebelSwitch wsConsent1, WebelSwitch wsConsent2,
            WebelSwitch wsConsent3, WebelUpperBar wubBack) {
        this.rootView = rootView;
        this.wbtnConfirm = wbtnConfirm;
        this.wbtnRejectAll = wbtnRejectAll;
        this.wsConsent1 = wsConsent1;
        this.wsConsent2 = wsConsent2;
        this.wsConsent3 = wsConsent3;
        this.wubBack = wubBack;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds the views of an inflated activity_cookie_consent; throws naming the first id it lacks. */
    public static ActivityCookieConsentBinding bind(View view) {
        // The lookup order is wbtnConfirm, wbtnRejectAll, wsConsent1 to wsConsent3, then wubBack,
        // and it decides which id is reported when several are absent. With both buttons missing,
        // only wbtnConfirm is named.
        int id = R.id.wbtnConfirm;
        WebelMainButton wbtnConfirm = ViewFinder.findChildViewById(view, id);
        if (wbtnConfirm != null) {
            id = R.id.wbtnRejectAll;
            WebelMainButton wbtnRejectAll = ViewFinder.findChildViewById(view, id);
            if (wbtnRejectAll != null) {
                id = R.id.wsConsent1;
                WebelSwitch wsConsent1 = ViewFinder.findChildViewById(view, id);
                if (wsConsent1 != null) {
                    id = R.id.wsConsent2;
                    WebelSwitch wsConsent2 = ViewFinder.findChildViewById(view, id);
                    if (wsConsent2 != null) {
                        id = R.id.wsConsent3;
                        WebelSwitch wsConsent3 = ViewFinder.findChildViewById(view, id);
                        if (wsConsent3 != null) {
                            id = R.id.wubBack;
                            WebelUpperBar wubBack = ViewFinder.findChildViewById(view, id);
                            if (wubBack != null) {
                                // The cast needs the passed view to be a ConstraintLayout; a view
                                // of any other type fails here with a ClassCastException after all
                                // six lookups succeeded.
                                return new ActivityCookieConsentBinding((ConstraintLayout) view, wbtnConfirm,
                                        wbtnRejectAll, wsConsent1, wsConsent2, wsConsent3, wubBack);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check failed. id then equals the failed lookup's id, which
        // getResourceName renders as package:id/name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
