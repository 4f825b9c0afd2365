/*
 * Wraps one inflated view tree and hands out typed views from it by resource id, for the messaging
 * layout and for whatever other layout a caller binds under this name. A binding comes either from
 * inflate, which builds the messaging layout, or from bind, which wraps a tree the caller already
 * holds; both end in the one-argument constructor storing the root. No view is cached. Every
 * getter searches the tree from rootView when it is called, so it returns null when the bound
 * layout has no view with its id. The caller, not this class, decides which getters apply to the
 * layout it bound.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelNotLogged;
import es.zalvivo.webel.components.WebelProfileDetails;
import es.zalvivo.webel.components.WebelSwitch;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector;
import es.zalvivo.webel.components.weekDaySelector.WebelWeekDaySelector;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel;
import es.zalvivo.webel.components.WebelDurationSlider;
import es.zalvivo.webel.components.WebelFrequencyFilterSelector;
import com.google.android.material.tabs.TabLayout;
import es.zalvivo.webel.components.WebelEmptyRecyclerView;
import es.zalvivo.webel.components.WebelLoadingRecyclerView;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class MessagingBinding {
    /**
     * The only state. It is final, so a binding cannot switch to another tree, and every getter
     * reads it.
     */
    public final View rootView;

    /**
     * No null check is made here, so a null root only shows up later, as a NullPointerException in
     * the first getter called.
     */
    public MessagingBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public MessagingBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Does no inflation and no checking; the view may come from any layout, and getters for ids it
     * lacks return null.
     */
    public static MessagingBinding bind(View view) {
        return new MessagingBinding(view);
    }

    /**
     * The parent goes to inflate with attachToRoot false, so the root gets layout params built for
     * that parent without being added to it; the add happens once, below, and only when asked.
     * Passing a null parent with attachToParent true fails with a NullPointerException at addView.
     */
    public static MessagingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.messaging, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MessagingBinding(root);
    }

    public WebelCalendar getCalendar() {
        // Each call walks the hierarchy again from the root, so code that touches a view often
        // should keep the returned reference rather than call the getter repeatedly.
        return rootView.findViewById(R.id.calendar);
    }

    public WebelCalendar getCalendarButton() {
        return rootView.findViewById(R.id.calendarButton);
    }

    public ConstraintLayout getClCounter() {
        // The return type fixes findViewById's type parameter, so the cast runs inside this
        // getter: a view of another class under this id throws ClassCastException here rather than
        // at the caller.
        return rootView.findViewById(R.id.clCounter);
    }

    public ConstraintLayout getClDays() {
        return rootView.findViewById(R.id.clDays);
    }

    public ConstraintLayout getClHours() {
        return rootView.findViewById(R.id.clHours);
    }

    public ConstraintLayout getClHoursBlocked() {
        return rootView.findViewById(R.id.clHoursBlocked);
    }

    public ConstraintLayout getClProgress() {
        return rootView.findViewById(R.id.clProgress);
    }

    public ConstraintLayout getClSelectDate() {
        return rootView.findViewById(R.id.clSelectDate);
    }

    public ConstraintLayout getClSelectHours() {
        return rootView.findViewById(R.id.clSelectHours);
    }

    public ConstraintLayout getClWeekly() {
        return rootView.findViewById(R.id.clWeekly);
    }

    public MaterialCardView getCvItem() {
        return rootView.findViewById(R.id.cvItem);
    }

    public ImageView getIvBadgeEnd() {
        return rootView.findViewById(R.id.ivBadgeEnd);
    }

    public ImageView getIvBadgeStart() {
        return rootView.findViewById(R.id.ivBadgeStart);
    }

    public RecyclerView getListView() {
        return rootView.findViewById(R.id.listView);
    }

    public LinearLayout getLlBadgeEnd() {
        return rootView.findViewById(R.id.llBadgeEnd);
    }

    public LinearLayout getLlBadgeStart() {
        return rootView.findViewById(R.id.llBadgeStart);
    }

    public WebelNotLogged getNotLogged() {
        return rootView.findViewById(R.id.notLogged);
    }

    public ProgressBar getProgressBar() {
        return rootView.findViewById(R.id.progressBar);
    }

    public WebelStartHourSelector getStartHourSelector() {
        return rootView.findViewById(R.id.startHourSelector);
    }

    public WebelSwitch getSwAllDayBlocked() {
        return rootView.findViewById(R.id.swAllDayBlocked);
    }

    public TextView getTxtAchieved() {
        return rootView.findViewById(R.id.txtAchieved);
    }

    public TextView getTxtAnswer() {
        return rootView.findViewById(R.id.txtAnswer);
    }

    public TextView getTxtAvailability() {
        return rootView.findViewById(R.id.txtAvailability);
    }

    public TextView getTxtCounter() {
        return rootView.findViewById(R.id.txtCounter);
    }

    public TextView getTxtDate() {
        return rootView.findViewById(R.id.txtDate);
    }

    public TextView getTxtDays() {
        return rootView.findViewById(R.id.txtDays);
    }

    public TextView getTxtEndProgress() {
        return rootView.findViewById(R.id.txtEndProgress);
    }

    public TextView getTxtHours() {
        return rootView.findViewById(R.id.txtHours);
    }

    public TextView getTxtHowToImprove() {
        return rootView.findViewById(R.id.txtHowToImprove);
    }

    public TextView getTxtProgress() {
        return rootView.findViewById(R.id.txtProgress);
    }

    public TextView getTxtStartProgress() {
        return rootView.findViewById(R.id.txtStartProgress);
    }

    /**
     * txtTitle is an id many layouts can use, so this returns the title of whatever tree is bound;
     * if a tree holds more than one view with it, findViewById returns the first it meets in its
     * depth-first search.
     */
    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelWeekDaySelector getWeekDaySelector() {
        return rootView.findViewById(R.id.weekDaySelector);
    }

    public es.zalvivo.webel.components.WebelTextInputLayout getWetTitleOneDay() {
        return rootView.findViewById(R.id.wetTitleOneDay);
    }

    public WebelProfileDetails getWpdDetails() {
        return rootView.findViewById(R.id.wpdDetails);
    }

    public WebelDayCarousel getDaySelector() {
        return rootView.findViewById(R.id.daySelector);
    }

    public WebelDurationSlider getDurationSlider() {
        return rootView.findViewById(R.id.durationSlider);
    }

    public WebelFrequencyFilterSelector getFrequencySelector() {
        return rootView.findViewById(R.id.frequencySelector);
    }

    public ConstraintLayout getRootLayout() {
        // Unlike the other getters this does no lookup. It casts the root itself, so it throws
        // ClassCastException unless the bound layout's root is a ConstraintLayout, and for a
        // non-null root it does not return null.
        return (ConstraintLayout) rootView;
    }

    public ConstraintLayout getClLogged() {
        return rootView.findViewById(R.id.clLogged);
    }

    public ConstraintLayout getClSupport() {
        return rootView.findViewById(R.id.clSupport);
    }

    public TabLayout getTabLayout() {
        return rootView.findViewById(R.id.tabLayout);
    }

    public WebelLoadingRecyclerView getRvMessaging() {
        // Typed as the app's loading list component, while getListView returns a plain
        // RecyclerView under a different id, so a layout holding only one of them yields null from
        // the other getter.
        return rootView.findViewById(R.id.rvMessaging);
    }

    public WebelEmptyRecyclerView getEmptyRecycler() {
        return rootView.findViewById(R.id.emptyRecycler);
    }
}
