package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import es.zalvivo.webel.components.WebelBackButton;
import es.zalvivo.webel.components.WebelCheckBox;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelEditText;
import es.zalvivo.webel.components.WebelLowerBar;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.WebelUpperBar;
import es.zalvivo.webel.components.calendar.WebelCalendar;
import es.zalvivo.webel.components.daySelectorCarousel.WebelDayCarousel;
import es.zalvivo.webel.components.hourSelector.WebelHourSelector;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.calendar.WrapGridView;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class CalendarBinding {
    public final View rootView;

    public CalendarBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public CalendarBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    /** The view with id, or, in a layout that names it otherwise (the withdraw method row, the once-service date and hour layout, the date selector sheet), the one with rowId. */
    private View either(int id, int rowId) {
        View view = rootView.findViewById(id);
        return view != null ? view : rootView.findViewById(rowId);
    }

    public View getRoot() {
        return rootView;
    }

    public static CalendarBinding bind(View view) {
        return new CalendarBinding(view);
    }

    /** The date sheet (R.layout.calendar_sheet), which holds a WebelCalendar; WebelCalendar itself inflates R.layout.calendar. */
    public static CalendarBinding inflate(LayoutInflater inflater) {
        return new CalendarBinding(inflater.inflate(R.layout.calendar_sheet, null, false));
    }

    public static CalendarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new CalendarBinding(root);
    }

    /** The back button (ivBack in the once-service date and hour layout). */
    public WebelBackButton getBackButton() {
        return (WebelBackButton) either(R.id.backButton, R.id.ivBack);
    }

    /** The close button (ivClose in the date selector sheet). */
    public View getBtnClose() {
        return either(R.id.btnClose, R.id.ivClose);
    }

    public View getBtnNext() {
        return rootView.findViewById(R.id.btnNext);
    }

    public View getBtnPrev() {
        return rootView.findViewById(R.id.btnPrev);
    }

    public WebelMainButton getButton() {
        return rootView.findViewById(R.id.button);
    }

    /** The confirm-budget dialog's send button (wbtnSend). */
    public WebelMainButton getMainButton() {
        return rootView.findViewById(R.id.wbtnSend);
    }

    public WebelCalendar getCalendar() {
        return rootView.findViewById(R.id.calendar);
    }

    public MaterialCardView getCard() {
        return rootView.findViewById(R.id.card);
    }

    public ImageView getCategory() {
        return rootView.findViewById(R.id.category);
    }

    public ConstraintLayout getContentLayout() {
        return rootView.findViewById(R.id.contentLayout);
    }

    public MaterialCardView getCvChangeAppMode() {
        return rootView.findViewById(R.id.cvChangeAppMode);
    }

    /** The day carousel (webelDayCarousel in the once-service date and hour layout). */
    public WebelDayCarousel getDayCarousel() {
        return (WebelDayCarousel) either(R.id.dayCarousel, R.id.webelDayCarousel);
    }

    public WrapGridView getGridView() {
        return rootView.findViewById(R.id.gridView);
    }

    public TextView getHours() {
        return rootView.findViewById(R.id.hours);
    }

    public ImageView getImage() {
        return rootView.findViewById(R.id.image);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }

    public ImageView getIvBadge() {
        return rootView.findViewById(R.id.ivBadge);
    }

    /** The close button: a WebelCloseButton in the budget confirmation and calendar dialogs. */
    public View getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }

    public ImageView getIvCollapse() {
        return rootView.findViewById(R.id.ivCollapse);
    }

    public LottieAnimationView getLavImage() {
        return rootView.findViewById(R.id.lavImage);
    }

    public LottieAnimationView getLavLoading() {
        return rootView.findViewById(R.id.lavLoading);
    }

    /** The lower bar (wlbSelectStartEndHours in the once-service date and hour layout, wlbSaveSlot in the recurrent hour dialog). */
    public WebelLowerBar getLowerBar() {
        View view = either(R.id.lowerBar, R.id.wlbSelectStartEndHours);
        return (WebelLowerBar) (view != null ? view : rootView.findViewById(R.id.wlbSaveSlot));
    }

    public View getPaymentIcon() {
        return either(R.id.paymentIcon, R.id.ivPaymentMethod);
    }

    public TextView getPaymentText() {
        return (TextView) either(R.id.paymentText, R.id.txtPaymentMethod);
    }

    public TextView getPriceText() {
        return (TextView) either(R.id.priceText, R.id.txtPrice);
    }

    /** Kept once found, as view binding holds its views: the withdraw method row gives its radio a new id. */
    private View radioButton;

    public View getRadioButton() {
        if (radioButton == null) radioButton = either(R.id.radioButton, R.id.webelRadioButton);
        return radioButton;
    }

    public RecyclerView getRecyclerView() {
        return rootView.findViewById(R.id.recyclerView);
    }

    public WebelHourSelector getHourSelector() {
        return rootView.findViewById(R.id.hourSelector);
    }

    public TextView getSubtitle() {
        return rootView.findViewById(R.id.subtitle);
    }

    public TextView getTextView107() {
        return rootView.findViewById(R.id.textView107);
    }

    public TextView getTitle() {
        return rootView.findViewById(R.id.title);
    }

    public TextView getToBeAccepted() {
        return rootView.findViewById(R.id.toBeAccepted);
    }

    public View getTopSeparator() {
        return either(R.id.topSeparator, R.id.wsvTop);
    }

    public TextView getTxtDateDay() {
        return rootView.findViewById(R.id.txtDateDay);
    }

    public TextView getTxtEndDate() {
        return rootView.findViewById(R.id.txtEndDate);
    }

    public TextView getTxtStartDate() {
        return rootView.findViewById(R.id.txtStartDate);
    }

    public TextView getTxtText() {
        return rootView.findViewById(R.id.txtText);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelUpperBar getUpperBar() {
        return rootView.findViewById(R.id.upperBar);
    }

    public View getVBottom() {
        return rootView.findViewById(R.id.vBottom);
    }

    public WebelCloseButton getWbtnClose() {
        return rootView.findViewById(R.id.wbtnClose);
    }

    public WebelMainButton getWbtnSelectDates() {
        return rootView.findViewById(R.id.wbtnSelectDates);
    }

    public WebelLowerBar getWlbSaveSlot() {
        return rootView.findViewById(R.id.wlbSaveSlot);
    }

    public WebelLowerBar getWlbUnderstood() {
        return rootView.findViewById(R.id.wlbUnderstood);
    }

    public WebelCheckBox getWcbConfirm() {
        return rootView.findViewById(R.id.wcbConfirm);
    }

    /** The info icon of the once-service date and hour layout (ivInfo). */
    public View getInfoIcon() {
        return rootView.findViewById(R.id.ivInfo);
    }

    /** The title of the once-service date and hour layout (txtTitle). */
    public View getTitleText() {
        return rootView.findViewById(R.id.txtTitle);
    }

    /** The number field of the address number dialog (dialog_address_number). */
    public WebelEditText getWetNumber() {
        return rootView.findViewById(R.id.wetNumber);
    }

    public es.zalvivo.webel.components.SupportOptionsFooterLayout getSoflFooter() {
        return rootView.findViewById(R.id.soflFooter);
    }

    public TextView getTxtName() {
        return rootView.findViewById(R.id.txtName);
    }
}
