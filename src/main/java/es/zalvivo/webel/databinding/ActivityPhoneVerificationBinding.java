/*
 * Gives typed access to the phone verification screen's flag and phone selector, close icon and
 * continue bar. inflate builds the activity_phone_verification tree with no parent and passes it
 * to bind, which requires all three children and fails on the first one it cannot find.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelFlagPhoneSelector;
import es.zalvivo.webel.components.WebelLowerBar;
import views.ViewFinder;

/** View binding of {@code activity_phone_verification.xml}. */
public final class ActivityPhoneVerificationBinding {

    private final ConstraintLayout rootView;
    public final WebelFlagPhoneSelector flagPhoneSelector;
    public final ImageView ivClose;
    public final WebelLowerBar wlbContinue;

    private ActivityPhoneVerificationBinding(ConstraintLayout rootView,
            WebelFlagPhoneSelector flagPhoneSelector, ImageView ivClose, WebelLowerBar wlbContinue) {
        this.rootView = rootView;
        this.flagPhoneSelector = flagPhoneSelector;
        this.ivClose = ivClose;
        this.wlbContinue = wlbContinue;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityPhoneVerificationBinding inflate(LayoutInflater inflater) {
        // The root is inflated detached, with no layout params from a container, and the caller is
        // responsible for placing it.
        return bind(inflater.inflate(R.layout.activity_phone_verification, null, false));
    }

    /** Binds the views of an inflated activity_phone_verification; throws naming the first id it lacks. */
    public static ActivityPhoneVerificationBinding bind(View view) {
        // Lookups go flagPhoneSelector, ivClose, wlbContinue, and id is reassigned before each so
        // that the thrown message names whichever check failed first.
        int id = R.id.flagPhoneSelector;
        WebelFlagPhoneSelector flagPhoneSelector = ViewFinder.findChildViewById(view, id);
        if (flagPhoneSelector != null) {
            id = R.id.ivClose;
            ImageView ivClose = ViewFinder.findChildViewById(view, id);
            if (ivClose != null) {
                id = R.id.wlbContinue;
                WebelLowerBar wlbContinue = ViewFinder.findChildViewById(view, id);
                if (wlbContinue != null) {
                    return new ActivityPhoneVerificationBinding((ConstraintLayout) view, flagPhoneSelector,
                            ivClose, wlbContinue);
                }
            }
        }
        // For a missing ivClose, the message is the fixed prefix followed by the resource name of
        // R.id.ivClose in package:id/entry form.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
