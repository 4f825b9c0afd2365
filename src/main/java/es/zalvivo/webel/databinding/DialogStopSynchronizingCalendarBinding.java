/*
 * Holds the views of the dialog_stop_synchronizing_calendar layout: a WebelCloseButton, one text
 * view and a WebelMainButton under a ConstraintLayout root. Both inflate overloads end in bind,
 * the one-argument form by delegating with no parent and no attaching. bind fetches the three ids
 * in order inside a labeled block, breaks out on the first null and throws a NullPointerException
 * naming that id. On success the private constructor stores the views.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of {@code dialog_stop_synchronizing_calendar.xml}. */
public final class DialogStopSynchronizingCalendarBinding {

    /**
     * Root as passed to bind; exposed by getRoot.
     */
    private final ConstraintLayout rootView;
    /**
     * Never null once built, since the private constructor is only called after bind's checks.
     */
    public final WebelCloseButton ivClose;
    public final TextView txtStopSynchronizing;
    public final WebelMainButton wbtnCancel;

    private DialogStopSynchronizingCalendarBinding(ConstraintLayout rootView, WebelCloseButton ivClose,
            TextView txtStopSynchronizing, WebelMainButton wbtnCancel) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.txtStopSynchronizing = txtStopSynchronizing;
        this.wbtnCancel = wbtnCancel;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogStopSynchronizingCalendarBinding inflate(LayoutInflater inflater) {
        // The root comes back detached and without a parent's layout params.
        return inflate(inflater, null, false);
    }

    public static DialogStopSynchronizingCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout's root; parent must be
        // non-null if attachToParent is true, as addView is called on it.
        View root = inflater.inflate(R.layout.dialog_stop_synchronizing_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of an inflated dialog_stop_synchronizing_calendar; throws naming the id it lacks. */
    public static DialogStopSynchronizingCalendarBinding bind(View view) {
        int id;
        // Each null check breaks with id still set to the view just looked up. Example: ivClose
        // found, txtStopSynchronizing null; wbtnCancel is not looked up and the message names
        // txtStopSynchronizing.
        missingId: {
            id = R.id.ivClose;
            WebelCloseButton ivClose = ViewFinder.findChildViewById(view, id);
            if (ivClose == null) break missingId;
            id = R.id.txtStopSynchronizing;
            TextView txtStopSynchronizing = ViewFinder.findChildViewById(view, id);
            if (txtStopSynchronizing == null) break missingId;
            id = R.id.wbtnCancel;
            WebelMainButton wbtnCancel = ViewFinder.findChildViewById(view, id);
            if (wbtnCancel == null) break missingId;
            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new DialogStopSynchronizingCalendarBinding((ConstraintLayout) view, ivClose,
                    txtStopSynchronizing, wbtnCancel);
        }
        // Reached only through a break; the resource name of id goes into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
