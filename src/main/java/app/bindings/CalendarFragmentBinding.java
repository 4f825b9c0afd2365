/*
 * Holds the views of the calendar fragment's layout as final fields, set once by the constructor
 * from views the caller has already found. It looks nothing up and checks nothing, so a null
 * argument stays null in its field.
 */
package app.bindings;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import es.zalvivo.webel.components.WebelEmptyListing;
import es.zalvivo.webel.components.calendar.WebelCalendar;

/** Binding of {@code fragment_calendar.xml}. */
public final class CalendarFragmentBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout clAddEvent;

    public final ConstraintLayout clListing;

    public final ConstraintLayout clNoServices;

    public final ConstraintLayout clSynchronize;

    public final ConstraintLayout constraintLayout17;

    public final WebelCalendar cvService;

    public final WebelEmptyListing emptyListing;

    public final ImageView imageView23;

    public final ConstraintLayout layoutRoot;

    public final RecyclerView rvService;

    public final TextView textView180;

    public final TextView textView198;

    public final TextView textView30;

    public final TextView txtSchedule;

    public final TextView txtSynchronize;

    /**
     * Arguments are stored in parameter order. Many share a type (seven ConstraintLayouts, five
     * TextViews), so swapping two of one type still compiles but binds the wrong view to a field.
     */
    public CalendarFragmentBinding(ConstraintLayout rootView, ConstraintLayout clAddEvent,
            ConstraintLayout clListing, ConstraintLayout clNoServices, ConstraintLayout clSynchronize,
            ConstraintLayout constraintLayout17, WebelCalendar cvService, WebelEmptyListing emptyListing,
            ImageView imageView23, ConstraintLayout layoutRoot, RecyclerView rvService,
            TextView textView180, TextView textView198, TextView textView30, TextView txtSchedule,
            TextView txtSynchronize) {
        this.rootView = rootView;
        this.clAddEvent = clAddEvent;
        this.clListing = clListing;
        this.clNoServices = clNoServices;
        this.clSynchronize = clSynchronize;
        this.constraintLayout17 = constraintLayout17;
        this.cvService = cvService;
        this.emptyListing = emptyListing;
        this.imageView23 = imageView23;
        this.layoutRoot = layoutRoot;
        this.rvService = rvService;
        this.textView180 = textView180;
        this.textView198 = textView198;
        this.textView30 = textView30;
        this.txtSchedule = txtSchedule;
        this.txtSynchronize = txtSynchronize;
    }

    /**
     * Returns the first constructor argument, which is a different field from layoutRoot; the two
     * hold one view only if the caller passed the same view for both.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
