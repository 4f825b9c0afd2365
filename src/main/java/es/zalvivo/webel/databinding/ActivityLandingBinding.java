/*
 * Holds typed references to the landing screen's two images and three WebelMainButton views. There
 * is no inflate method here, so callers inflate activity_landing themselves and pass the resulting
 * root to bind. bind looks up each child by id and builds the binding only when all five are
 * present.
 */
package es.zalvivo.webel.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code activity_landing.xml}. */
public final class ActivityLandingBinding {

    /**
     * Private and only reachable through getRoot; it is the view passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivLanding;
    public final ImageView ivLogo;
    public final WebelMainButton wbtnContinueGuest;
    public final WebelMainButton wbtnCreateAccount;
    public final WebelMainButton wbtnLogin;

    private ActivityLandingBinding(ConstraintLayout rootView, ImageView ivLanding, ImageView ivLogo,
            WebelMainButton wbtnContinueGuest, WebelMainButton wbtnCreateAccount, WebelMainButton wbtnLogin) {
        this.rootView = rootView;
        this.ivLanding = ivLanding;
        this.ivLogo = ivLogo;
        this.wbtnContinueGuest = wbtnContinueGuest;
        this.wbtnCreateAccount = wbtnCreateAccount;
        this.wbtnLogin = wbtnLogin;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Binds the views of an inflated activity_landing; throws naming the first id it lacks. */
    public static ActivityLandingBinding bind(View view) {
        // Children are checked in the order ivLanding, ivLogo, wbtnContinueGuest,
        // wbtnCreateAccount, wbtnLogin, and id is updated before each check. If ivLogo and
        // wbtnLogin are both absent, id is left at R.id.ivLogo and only that one is reported.
        int id = R.id.ivLanding;
        ImageView ivLanding = ViewFinder.findChildViewById(view, id);
        if (ivLanding != null) {
            id = R.id.ivLogo;
            ImageView ivLogo = ViewFinder.findChildViewById(view, id);
            if (ivLogo != null) {
                id = R.id.wbtnContinueGuest;
                WebelMainButton wbtnContinueGuest = ViewFinder.findChildViewById(view, id);
                if (wbtnContinueGuest != null) {
                    id = R.id.wbtnCreateAccount;
                    WebelMainButton wbtnCreateAccount = ViewFinder.findChildViewById(view, id);
                    if (wbtnCreateAccount != null) {
                        id = R.id.wbtnLogin;
                        WebelMainButton wbtnLogin = ViewFinder.findChildViewById(view, id);
                        if (wbtnLogin != null) {
                            // The cast fails with ClassCastException when the view given to bind
                            // is not a ConstraintLayout, even if every child was found.
                            return new ActivityLandingBinding((ConstraintLayout) view, ivLanding, ivLogo,
                                    wbtnContinueGuest, wbtnCreateAccount, wbtnLogin);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
