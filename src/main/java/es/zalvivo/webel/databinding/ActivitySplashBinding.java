/*
 * Gives typed access to the splash screen's no-connection container, Lottie animation icon, retry
 * text and version text. The inflate overloads create the activity_splash tree and hand it to
 * bind, which requires all four children and returns the binding only when every lookup succeeds.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout activity_splash: the splash icon, the version text and the no-connection view
 * with its retry text.
 */
public final class ActivitySplashBinding {

    private final ConstraintLayout rootView;
    /**
     * A nested ConstraintLayout distinct from rootView; bind looks it up by its own id rather than
     * reusing the root.
     */
    public final ConstraintLayout clNoConnexion;
    public final LottieAnimationView lavIcon;
    public final TextView txtTryAgain;
    public final TextView txtVersion;

    private ActivitySplashBinding(ConstraintLayout rootView, ConstraintLayout clNoConnexion,
                                  LottieAnimationView lavIcon, TextView txtTryAgain, TextView txtVersion) {
        this.rootView = rootView;
        this.clNoConnexion = clNoConnexion;
        this.lavIcon = lavIcon;
        this.txtTryAgain = txtTryAgain;
        this.txtVersion = txtVersion;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached, so this method receives the layout root. Attaching is
        // then done by hand when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivitySplashBinding bind(View rootView) {
        // Checks go clNoConnexion, lavIcon, txtTryAgain, txtVersion, reassigning id first each
        // time. A missing lavIcon stops the search with id equal to R.id.lavIcon, so the text
        // views are never looked up.
        int id = R.id.clNoConnexion;
        ConstraintLayout clNoConnexion = ViewFinder.findChildViewById(rootView, id);
        if (clNoConnexion != null) {
            id = R.id.lavIcon;
            LottieAnimationView lavIcon = ViewFinder.findChildViewById(rootView, id);
            if (lavIcon != null) {
                id = R.id.txtTryAgain;
                TextView txtTryAgain = ViewFinder.findChildViewById(rootView, id);
                if (txtTryAgain != null) {
                    id = R.id.txtVersion;
                    TextView txtVersion = ViewFinder.findChildViewById(rootView, id);
                    if (txtVersion != null) {
                        // The outer view must be a ConstraintLayout; otherwise this cast throws
                        // ClassCastException even after all lookups succeeded.
                        return new ActivitySplashBinding((ConstraintLayout) rootView, clNoConnexion, lavIcon, txtTryAgain, txtVersion);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
