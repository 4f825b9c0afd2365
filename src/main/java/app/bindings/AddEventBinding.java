/*
 * One binding type that several layouts share: add_event, alert_item for RecyclerView rows,
 * schedule_item for ScheduleItem day rows, and the cannot-find-address sheet built through the
 * long constructor. No views are stored up front except three. Each getter calls findViewById on
 * the root at the time of the call, so it returns null when the bound layout has no view with that
 * id, and it throws ClassCastException when the view under that id has another type. Only
 * closeButton, messageText and mainButton can be set ahead of time, by the sheet's constructor,
 * and their getters prefer the stored view to a lookup.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelRadioButton;
import es.zalvivo.webel.components.WebelSwitch;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import es.zalvivo.webel.components.listingCarousell.WebelListingCarouselSelector;
import es.zalvivo.webel.components.recurrentScheduleSelector.WebelRecurrentScheduleSelector;
import es.zalvivo.webel.components.WebelTextInputLayout;
import es.zalvivo.webel.components.scheduleSelector.ScheduleItem;
import es.zalvivo.webel.components.startHourSelector.WebelStartHourSelector;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class AddEventBinding {
    /**
     * Every getter searches from this root, which covers the root itself and all its descendants,
     * so the layout the root came from decides what each getter finds.
     */
    public final View rootView;

    /**
     * The root is wrapped without checking it; no id is required, unlike bindings that throw for
     * missing views.
     */
    public AddEventBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public AddEventBinding(View rootView, Object... views) {
        // The extra arguments are dropped, so the getters still look views up by id and the three
        // stored fields stay null.
        this.rootView = rootView;
    }

    /**
     * The cannot-find-address sheet's views, looked up by CannotFindAddressDialog, then the layout
     * variant: its close button, text and notify button are the ones closeButton, messageText and
     * mainButton give.
     */
    public AddEventBinding(ConstraintLayout rootView, ConstraintLayout content, Guideline guideline300,
            Guideline guideline301, WebelCloseButton ivClose, TextView textView212, TextView txtText,
            View view9, WebelMainButton wbtnNotify, int variant) {
        // A call with exactly these parameter types resolves here rather than to the varargs
        // constructor, because Java prefers fixed-arity overloads. Only these three views are
        // kept, and they override the id lookup in getCloseButton, getMessageText and
        // getMainButton.
        this.rootView = rootView;
        this.closeButton = ivClose;
        this.messageText = txtText;
        this.mainButton = wbtnNotify;
    }

    /**
     * These three are null unless the sheet constructor set them; their getters fall back to a
     * lookup by id when they are null.
     */
    private WebelCloseButton closeButton;
    private TextView messageText;
    private WebelMainButton mainButton;

    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the single-argument constructor: no lookup or check is made here.
     */
    public static AddEventBinding bind(View view) {
        return new AddEventBinding(view);
    }

    /**
     * Always inflates add_event with no parent, so root layout parameters from the XML are dropped
     * and the view is not attached.
     */
    public static AddEventBinding inflate(LayoutInflater inflater) {
        return new AddEventBinding(inflater.inflate(R.layout.add_event, null, false));
    }

    /** Added to a view's own layout; a list (RecyclerView) adds its rows itself: its rows are alerts (R.layout.alert_item). */
    public static AddEventBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent's type picks the layout: a RecyclerView parent gets alert_item, any other
        // parent gets add_event. The parent still supplies layout parameters in both cases.
        View root = inflater.inflate(parent instanceof RecyclerView ? R.layout.alert_item : R.layout.add_event, parent, false);
        // A null parent fails here, since the instanceof test is false and addView is then called
        // on null.
        if (!(parent instanceof RecyclerView)) parent.addView(root);
        return new AddEventBinding(root);
    }

    /** A ScheduleItem's day row is R.layout.schedule_item; the other callers' is R.layout.add_event. */
    public static AddEventBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout choice depends only on the parent's type. A null parent, or one of any other
        // type, gets add_event.
        View root = inflater.inflate(parent instanceof ScheduleItem ? R.layout.schedule_item : R.layout.add_event, parent, false);
        // Attaching is left to the flag, so a true flag with a null parent fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return new AddEventBinding(root);
    }

    /**
     * Like every getter below without a stored field, this searches the tree on each call; if a
     * caller needs the view repeatedly, it can keep the result.
     */
    public AppBarLayout getAbFragment() {
        return rootView.findViewById(R.id.abFragment);
    }

    public View getBotSeparator() {
        return rootView.findViewById(R.id.botSeparator);
    }

    public View getBtnLogin() {
        return rootView.findViewById(R.id.btnLogin);
    }

    public View getBtnRegister() {
        return rootView.findViewById(R.id.btnRegister);
    }

    public WebelCalendar getCalendar() {
        return rootView.findViewById(R.id.calendar);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ConstraintLayout getClSelectDate() {
        return rootView.findViewById(R.id.clSelectDate);
    }

    public WebelCloseButton getCloseButton() {
        // In a binding from the sheet constructor this returns the stored ivClose view. Otherwise
        // it looks up R.id.closeButton, which is a different id from the one getIvClose uses.
        return closeButton != null ? closeButton : rootView.findViewById(R.id.closeButton);
    }

    public CollapsingToolbarLayout getCollapsingLayout() {
        return rootView.findViewById(R.id.collapsingLayout);
    }

    public View getIvBack() {
        return rootView.findViewById(R.id.ivBack);
    }

    public ImageView getIvClick() {
        return rootView.findViewById(R.id.ivClick);
    }

    public ImageView getIvClose() {
        // This never reads the stored closeButton; it always searches for R.id.ivClose.
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvHelp() {
        return rootView.findViewById(R.id.ivHelp);
    }

    public ImageView getIvIcon() {
        return rootView.findViewById(R.id.ivIcon);
    }

    public ImageView getIvImage() {
        return rootView.findViewById(R.id.ivImage);
    }

    public ImageView getIvInfo() {
        return rootView.findViewById(R.id.ivInfo);
    }

    public ImageView getIvOptions() {
        return rootView.findViewById(R.id.ivOptions);
    }

    public WebelListingCarouselSelector getListingSelector() {
        return rootView.findViewById(R.id.listingSelector);
    }

    public WebelLowerBar getLowerBar() {
        return rootView.findViewById(R.id.lowerBar);
    }

    public WebelMainButton getMainButton() {
        // Returns the sheet's notify button when that constructor was used, and otherwise the view
        // with id mainButton.
        return mainButton != null ? mainButton : rootView.findViewById(R.id.mainButton);
    }

    public TextView getMessageText() {
        // The stored view is the sheet's txtText; getTxtText below still does its own lookup and
        // ignores this field.
        return messageText != null ? messageText : rootView.findViewById(R.id.messageText);
    }

    public NestedScrollView getNsvScroll() {
        return rootView.findViewById(R.id.nsvScroll);
    }

    public WebelRecurrentScheduleSelector getRecurrentScheduleSelector() {
        return rootView.findViewById(R.id.recurrentScheduleSelector);
    }

    public RecyclerView getRvCities() {
        return rootView.findViewById(R.id.rvCities);
    }

    public RecyclerView getRvHours() {
        return rootView.findViewById(R.id.rvHours);
    }

    public es.zalvivo.webel.components.WebelEmptyRecyclerView getEmptyRecyclerView() {
        return rootView.findViewById(R.id.emptyRecyclerView);
    }

    public es.zalvivo.webel.components.WebelLoadingRecyclerView<Object> getRvProfessionals() {
        // The element type Object is fixed by this return type and is not checked against the view
        // found.
        return rootView.findViewById(R.id.rvProfessionals);
    }

    /** The recurrent-schedule picker of the layout that holds one (read as a WebelRecurrentScheduleSelector). */
    public View getScheduleSelector() {
        return rootView.findViewById(R.id.scheduleSelector);
    }

    public WebelStartHourSelector getStartHourSelector() {
        return rootView.findViewById(R.id.startHourSelector);
    }

    public WebelSwitch getSwEnabled() {
        return rootView.findViewById(R.id.swEnabled);
    }

    public com.google.android.material.tabs.TabLayout getTabIndicatorClient() {
        // This and the professional indicator below are separate TabLayouts under two ids, each
        // looked up on its own.
        return rootView.findViewById(R.id.tabIndicatorClient);
    }

    public com.google.android.material.tabs.TabLayout getTabIndicatorProfessional() {
        return rootView.findViewById(R.id.tabIndicatorProfessional);
    }

    public TabLayout getTlFragments() {
        return rootView.findViewById(R.id.tlFragments);
    }

    public Toolbar getToolbar() {
        return rootView.findViewById(R.id.toolbar);
    }

    public View getTopSeparator() {
        return rootView.findViewById(R.id.topSeparator);
    }

    public TextView getTxtAddHours() {
        return rootView.findViewById(R.id.txtAddHours);
    }

    public TextView getTxtAddress() {
        return rootView.findViewById(R.id.txtAddress);
    }

    public TextView getTxtContent() {
        return rootView.findViewById(R.id.txtContent);
    }

    public TextView getTxtCp() {
        return rootView.findViewById(R.id.txtCp);
    }

    public TextView getTxtDate() {
        return rootView.findViewById(R.id.txtDate);
    }

    public TextView getTxtDay() {
        return rootView.findViewById(R.id.txtDay);
    }

    public TextView getTxtDeleteFilters() {
        return rootView.findViewById(R.id.txtDeleteFilters);
    }

    public TextView getTxtDescription() {
        return rootView.findViewById(R.id.txtDescription);
    }

    public TextView getTxtEndDate() {
        return rootView.findViewById(R.id.txtEndDate);
    }

    public TextView getTxtExit() {
        return rootView.findViewById(R.id.txtExit);
    }

    public TextView getTxtHour() {
        return rootView.findViewById(R.id.txtHour);
    }

    public TextView getTxtStartDate() {
        return rootView.findViewById(R.id.txtStartDate);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public TextView getTxtTellUs() {
        return rootView.findViewById(R.id.txtTellUs);
    }

    public TextView getTxtText() {
        // This always searches by id, even when messageText holds the same kind of text from the
        // sheet constructor.
        return rootView.findViewById(R.id.txtText);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public TextView getTxtUnderstood() {
        return rootView.findViewById(R.id.txtUnderstood);
    }

    public androidx.viewpager.widget.ViewPager getViewPager() {
        // This returns the older ViewPager class; getVpFragments returns a ViewPager2, so the two
        // must not be swapped for the same id.
        return rootView.findViewById(R.id.viewPager);
    }

    public ViewPager2 getVpFragments() {
        return rootView.findViewById(R.id.vpFragments);
    }

    public WebelMainButton getWbtnConfirm() {
        return rootView.findViewById(R.id.wbtnConfirm);
    }

    public WebelMainButton getWbtnFind() {
        return rootView.findViewById(R.id.wbtnFind);
    }

    public WebelMainButton getWbtnNext() {
        return rootView.findViewById(R.id.wbtnNext);
    }

    public WebelCloseButton getWcbClose() {
        return rootView.findViewById(R.id.wcbClose);
    }

    public WebelTextInputLayout getWetTitle() {
        return rootView.findViewById(R.id.wetTitle);
    }

    public WebelLowerBar getWlbNext() {
        return rootView.findViewById(R.id.wlbNext);
    }

    public WebelLowerBar getWlbShowProfessional() {
        return rootView.findViewById(R.id.wlbShowProfessional);
    }

    public WebelDayCarousel getDaySelector() {
        // Null when the bound layout holds no day carousel.
        return rootView.findViewById(R.id.daySelector);
    }

    public TextView getTxtExpandedTitle() {
        return rootView.findViewById(R.id.txtExpandedTitle);
    }

    public WebelRadioButton getRadioButton() {
        return rootView.findViewById(R.id.radioButton);
    }

    public TextView getTxtPrice() {
        return rootView.findViewById(R.id.txtPrice);
    }

    public TextView getTxtRecurrentPrice() {
        return rootView.findViewById(R.id.txtRecurrentPrice);
    }

    public TextView getTxtStreet() {
        return rootView.findViewById(R.id.txtStreet);
    }

    public TextView getTxtAddText() {
        return rootView.findViewById(R.id.txtAddText);
    }

    public TextView getTxtEnable() {
        return rootView.findViewById(R.id.txtEnable);
    }

    public LinearLayout getLlExpanded() {
        return rootView.findViewById(R.id.llExpanded);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }
}
