/*
 * Gives typed access to an inflated dialog_blocked_information layout: a Lottie animation view,
 * two TextViews and two WebelMainButtons under a ConstraintLayout root. inflate produces the tree,
 * attaches it only on request and hands it to bind. bind resolves the five views in the order
 * lavIcon, txtText, txtTitle, wbtnClose, wbtnUnderstood and throws a NullPointerException naming
 * the first id not found.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelMainButton;
import views.ViewFinder;

/** View binding of R.layout.dialog_blocked_information. */
public final class DialogBlockedInformationBinding {

    /**
     * Returned by getRoot. The cast in bind means the layout root must be a ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final LottieAnimationView lavIcon;
    public final TextView txtText;
    public final TextView txtTitle;
    public final WebelMainButton wbtnClose;
    public final WebelMainButton wbtnUnderstood;

    private DialogBlockedInformationBinding(ConstraintLayout rootView, LottieAnimationView lavIcon, TextView txtText,
            TextView txtTitle, WebelMainButton wbtnClose, WebelMainButton wbtnUnderstood) {
        this.rootView = rootView;
        this.lavIcon = lavIcon;
        this.txtText = txtText;
        this.txtTitle = txtTitle;
        this.wbtnClose = wbtnClose;
        this.wbtnUnderstood = wbtnUnderstood;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload, so pass null with false for a detached root. true calls
     * addView and so requires a non-null parent.
     */
    public static DialogBlockedInformationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_blocked_information, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws naming the first id of the layout that is missing. */
    public static DialogBlockedInformationBinding bind(View rootView) {
        // Updated before each lookup, so a break leaves it on the failing view's id.
        int id;
        missingId: {
            id = R.id.lavIcon;
            LottieAnimationView lavIcon = ViewFinder.findChildViewById(rootView, id);
            if (lavIcon == null) break missingId;
            id = R.id.txtText;
            TextView txtText = ViewFinder.findChildViewById(rootView, id);
            if (txtText == null) break missingId;
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle == null) break missingId;
            id = R.id.wbtnClose;
            WebelMainButton wbtnClose = ViewFinder.findChildViewById(rootView, id);
            if (wbtnClose == null) break missingId;
            // Example: if every view but wbtnUnderstood is found, the search breaks here and the
            // message names wbtnUnderstood.
            id = R.id.wbtnUnderstood;
            WebelMainButton wbtnUnderstood = ViewFinder.findChildViewById(rootView, id);
            if (wbtnUnderstood == null) break missingId;
            return new DialogBlockedInformationBinding((ConstraintLayout) rootView, lavIcon, txtText, txtTitle, wbtnClose,
                    wbtnUnderstood);
        }
        // Reached only after a break; a complete match returns from inside the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
