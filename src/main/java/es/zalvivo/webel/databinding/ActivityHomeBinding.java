/*
 * Turns the activity_home layout into typed references to its fragment container and bottom
 * navigation view. Both inflate overloads end in bind, which looks up each child by id and builds
 * the binding only when every lookup returns non-null.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import es.zalvivo.webel.R;
import views.ViewFinder;

/**
 * Binding of layout activity_home.
 */
public final class ActivityHomeBinding {

    private final ConstraintLayout rootView;
    public final FragmentContainerView fragmentContainerView;
    public final BottomNavigationView navigation;

    private ActivityHomeBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerView, BottomNavigationView navigation) {
        this.rootView = rootView;
        this.fragmentContainerView = fragmentContainerView;
        this.navigation = navigation;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so inflate returns the layout's root instead of the
        // parent, while the parent still gives the root layout params for that container.
        // Attaching is done by hand below, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static ActivityHomeBinding bind(View rootView) {
        int id = R.id.fragmentContainerView;
        FragmentContainerView fragmentContainerView = ViewFinder.findChildViewById(rootView, id);
        if (fragmentContainerView != null) {
            id = R.id.navigation;
            BottomNavigationView navigation = ViewFinder.findChildViewById(rootView, id);
            if (navigation != null) {
                // The root must itself be a ConstraintLayout, or this cast fails with
                // ClassCastException instead of the missing-view error.
                return new ActivityHomeBinding((ConstraintLayout) rootView, fragmentContainerView, navigation);
            }
        }
        // id still holds the last id tried, so if navigation is absent the message names
        // R.id.navigation.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
