/*
 * Holds typed references to the views of the password change screen, built from a tree either
 * inflated by inflate or passed already inflated to bind. bind looks up each required id in a
 * fixed order and builds the binding only when every lookup returned a view. Otherwise it reports
 * the first id that came back null. The root handed in becomes the value of getRoot and must be a
 * ConstraintLayout.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.WebelUpperBar;
import views.ViewFinder;

/**
 * View binding of {@code activity_change_password.xml}: e is the upper bar, f the lower bar, g the
 * new password, h the previous password and i the repeated new password.
 */
public final class ActivityChangePasswordBinding {

    private final ConstraintLayout rootView;
    public final WebelUpperBar e;
    public final WebelLowerBar f;
    public final WebelTextInputLayout g;
    public final WebelTextInputLayout h;
    public final WebelTextInputLayout i;

    private ActivityChangePasswordBinding(ConstraintLayout rootView, WebelUpperBar e, WebelLowerBar f,
            WebelTextInputLayout g, WebelTextInputLayout h, WebelTextInputLayout i) {
        this.rootView = rootView;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityChangePasswordBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached anywhere and bind receives the
        // layout's own root; attaching getRoot() is left to the caller.
        return bind(inflater.inflate(R.layout.activity_change_password, null, false));
    }

    /** Binds the views of an inflated activity_change_password; throws naming the first id it lacks. */
    public static ActivityChangePasswordBinding bind(View view) {
        // id is reassigned just before each lookup, so when a check fails it still holds the id
        // that was not found. For example, with both bars present but wtilNewPassword absent, the
        // exception reads "Missing required view with ID: package:id/wtilNewPassword", and the two
        // later ids are never looked up.
        int id = R.id.upperBar;
        WebelUpperBar upperBar = ViewFinder.findChildViewById(view, id);
        if (upperBar != null) {
            id = R.id.lowerBar;
            WebelLowerBar lowerBar = ViewFinder.findChildViewById(view, id);
            if (lowerBar != null) {
                id = R.id.wtilNewPassword;
                WebelTextInputLayout wtilNewPassword = ViewFinder.findChildViewById(view, id);
                if (wtilNewPassword != null) {
                    id = R.id.wtilPreviousPassword;
                    WebelTextInputLayout wtilPreviousPassword = ViewFinder.findChildViewById(view, id);
                    if (wtilPreviousPassword != null) {
                        id = R.id.wtilRepeatPassword;
                        WebelTextInputLayout wtilRepeatPassword = ViewFinder.findChildViewById(view, id);
                        if (wtilRepeatPassword != null) {
                            // The cast requires the bound root itself to be a ConstraintLayout;
                            // any other root type fails here with a ClassCastException even though
                            // all children were found.
                            return new ActivityChangePasswordBinding((ConstraintLayout) view, upperBar,
                                    lowerBar, wtilNewPassword, wtilPreviousPassword, wtilRepeatPassword);
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package:type/entry name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
