/*
 * Looks up the five views of the bottom_sheet_calendar layout by id and keeps them with the root,
 * so a bottom sheet can reach the close button, the two texts, the calendar and the select-dates
 * button without searching again. The constructor is private, so instances come only from inflate,
 * which inflates the layout and hands its root to bind, or from calling bind on a root the caller
 * already has.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import views.ViewFinder;

/**
 * Binding of layout bottom_sheet_calendar.
 */
public final class BottomSheetCalendarBinding {

    /**
     * Private and reachable only through getRoot; bind casts the root to ConstraintLayout before
     * storing it here.
     */
    private final ConstraintLayout rootView;
    public final WebelCloseButton ivClose;
    public final TextView txtTitle;
    public final TextView txtText;
    public final WebelCalendar calendar;
    public final WebelMainButton wbtnSelectDates;

    private BottomSheetCalendarBinding(ConstraintLayout rootView, WebelCloseButton ivClose, TextView txtTitle, TextView txtText, WebelCalendar calendar, WebelMainButton wbtnSelectDates) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.txtTitle = txtTitle;
        this.txtText = txtText;
        this.calendar = calendar;
        this.wbtnSelectDates = wbtnSelectDates;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static BottomSheetCalendarBinding inflate(LayoutInflater inflater) {
        // With no parent, the root is never attached and gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    public static BottomSheetCalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only supplies layout parameters, then
        // attached by hand below; parent must be non-null when attachToParent is true, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.bottom_sheet_calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws naming the first of the layout's views that is missing.
     */
    public static BottomSheetCalendarBinding bind(View rootView) {
        // id always holds the id last looked up, so when a lookup returns null the nested ifs fall
        // through to the throw with that id; with ivClose and txtTitle found but txtText missing,
        // the message names txtText.
        int id = R.id.ivClose;
        WebelCloseButton ivClose = ViewFinder.findChildViewById(rootView, id);
        if (ivClose != null) {
            id = R.id.txtTitle;
            TextView txtTitle = ViewFinder.findChildViewById(rootView, id);
            if (txtTitle != null) {
                id = R.id.txtText;
                TextView txtText = ViewFinder.findChildViewById(rootView, id);
                if (txtText != null) {
                    id = R.id.calendar;
                    WebelCalendar calendar = ViewFinder.findChildViewById(rootView, id);
                    if (calendar != null) {
                        id = R.id.wbtnSelectDates;
                        WebelMainButton wbtnSelectDates = ViewFinder.findChildViewById(rootView, id);
                        if (wbtnSelectDates != null) {
                            // The root is cast only after all five lookups succeed, so it must be
                            // a ConstraintLayout or this throws ClassCastException.
                            return new BottomSheetCalendarBinding((ConstraintLayout) rootView, ivClose, txtTitle, txtText, calendar, wbtnSelectDates);
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
