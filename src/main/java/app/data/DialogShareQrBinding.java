package app.data;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.components.calendar.WebelCalendar;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class DialogShareQrBinding {
    public final View rootView;

    public DialogShareQrBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogShareQrBinding bind(View view) {
        return new DialogShareQrBinding(view);
    }

    public static DialogShareQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_calendar_several_days_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogShareQrBinding(root);
    }

    public WebelCalendar getCalendar() {
        return rootView.findViewById(R.id.calendar);
    }

    public TextView getTxtEndDate() {
        return rootView.findViewById(R.id.txtEndDate);
    }

    public TextView getTxtStartDate() {
        return rootView.findViewById(R.id.txtStartDate);
    }

    public WebelMainButton getWbtnConfirm() {
        return rootView.findViewById(R.id.wbtnConfirm);
    }

    public WebelCloseButton getWcbClose() {
        return rootView.findViewById(R.id.wcbClose);
    }
}
