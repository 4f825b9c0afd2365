/*
 * Turns the dialog_synchronizing_calendar_error layout into a binding with its ConstraintLayout
 * root, two text views and a main button. Inflation, with or without a parent, ends in bind, which
 * finds the three views in field order inside a labeled block. The first null lookup breaks out
 * and is thrown as a NullPointerException carrying that id's resource name. When all three are
 * found, the private constructor stores them.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code dialog_synchronizing_calendar_error.xml}: txtTitle, txtContactUs, wbtnGotIt. */
public final class DialogSynchronizingCalendarErrorBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView txtTitle;

    @NonNull
    public final TextView txtContactUs;

    @NonNull
    public final WebelMainButton wbtnGotIt;

    private DialogSynchronizingCalendarErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView txtTitle, @NonNull TextView txtContactUs, @NonNull WebelMainButton wbtnGotIt) {
        this.rootView = rootView;
        this.txtTitle = txtTitle;
        this.txtContactUs = txtContactUs;
        this.wbtnGotIt = wbtnGotIt;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSynchronizingCalendarErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached and without a parent's layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSynchronizingCalendarErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root; when attachToParent is true,
        // parent must not be null despite its @Nullable mark, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_synchronizing_calendar_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSynchronizingCalendarErrorBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the lookup that failed. Example: txtTitle found, txtContactUs null;
        // wbtnGotIt is skipped and the message names txtContactUs.
        missingId: {
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtContactUs;
            TextView txtContactUs = ViewFinder.findChildViewById(rootView, id);
            if (txtContactUs == null) {
                break missingId;
            }

            id = R.id.wbtnGotIt;
            WebelMainButton wbtnGotIt = ViewFinder.findChildViewById(rootView, id);
            if (wbtnGotIt == null) {
                break missingId;
            }

            // Casts the root; anything but a ConstraintLayout throws ClassCastException.
            return new DialogSynchronizingCalendarErrorBinding((ConstraintLayout) rootView, txtTitle, txtContactUs, wbtnGotIt);
        }
        // Reached only via a break; getResourceName turns the int id into a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
