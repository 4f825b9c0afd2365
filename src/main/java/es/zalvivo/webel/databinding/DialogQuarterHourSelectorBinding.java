/*
 * Binds the dialog_quarter_hour_selector layout: a close image, a title and four text views
 * numbered 0 to 3. Its one inflate method inflates with no parent and passes the result to bind;
 * bind can also take a root inflated elsewhere. bind looks the six ids up in a fixed order inside
 * a labeled block. The first null lookup ends the search and is reported by resource name in a
 * NullPointerException. The numbered text views are separate fields, not an array, so code that
 * handles them in turn must name each one.
 */
package es.zalvivo.webel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;
import views.ViewFinder;

/** View binding of {@code dialog_quarter_hour_selector.xml}. */
public final class DialogQuarterHourSelectorBinding {

    /**
     * The same view passed to bind, kept for getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    /**
     * txtQuarter0 to txtQuarter3 are looked up in that numeric order and, like the other public
     * views, are stored only once all six were found.
     */
    public final TextView txtQuarter0;
    public final TextView txtQuarter1;
    public final TextView txtQuarter2;
    public final TextView txtQuarter3;
    public final TextView txtTitle;

    private DialogQuarterHourSelectorBinding(ConstraintLayout rootView, ImageView ivClose,
            TextView txtQuarter0, TextView txtQuarter1, TextView txtQuarter2, TextView txtQuarter3,
            TextView txtTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.txtQuarter0 = txtQuarter0;
        this.txtQuarter1 = txtQuarter1;
        this.txtQuarter2 = txtQuarter2;
        this.txtQuarter3 = txtQuarter3;
        this.txtTitle = txtTitle;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the root gets no parent layout params and is never attached; there is
     * no overload taking a parent.
     */
    public static DialogQuarterHourSelectorBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.dialog_quarter_hour_selector, null, false));
    }

    /** Binds the views of an inflated dialog_quarter_hour_selector; throws naming the first id it lacks. */
    public static DialogQuarterHourSelectorBinding bind(View view) {
        // id trails the lookups, so a break leaves it on the view that was null. Example: ivClose,
        // txtQuarter0 and txtQuarter1 found, txtQuarter2 null; txtQuarter3 and txtTitle are
        // skipped and the message names txtQuarter2.
        int id;
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewFinder.findChildViewById(view, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.txtQuarter0;
            TextView txtQuarter0 = ViewFinder.findChildViewById(view, id);
            if (txtQuarter0 == null) {
                break missingId;
            }
            id = R.id.txtQuarter1;
            TextView txtQuarter1 = ViewFinder.findChildViewById(view, id);
            if (txtQuarter1 == null) {
                break missingId;
            }
            id = R.id.txtQuarter2;
            TextView txtQuarter2 = ViewFinder.findChildViewById(view, id);
            if (txtQuarter2 == null) {
                break missingId;
            }
            id = R.id.txtQuarter3;
            TextView txtQuarter3 = ViewFinder.findChildViewById(view, id);
            if (txtQuarter3 == null) {
                break missingId;
            }
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(view, id);
            if (txtTitle == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only here, after every lookup passed; another
            // type throws ClassCastException.
            return new DialogQuarterHourSelectorBinding((ConstraintLayout) view, ivClose, txtQuarter0,
                    txtQuarter1, txtQuarter2, txtQuarter3, txtTitle);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
