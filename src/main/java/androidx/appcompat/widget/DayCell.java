package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

import compat.ColorUtils;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelDotDayView;

/**
 * The app's day cell of WebelDaySelector, kept in this package: the day's text and its dot.
 * toggleable tells whether the day can be toggled, selected whether it is selected, onlyWhenEnabled
 * whether toggling waits for the selector to be enabled; select(boolean) selects or deselects the day.
 */
public final class DayCell {
    public final Context context;
    public final TextView text;
    public final WebelDotDayView dot;
    public boolean toggleable = true;
    public boolean selected;
    public boolean onlyWhenEnabled;

    public DayCell(Context context, TextView text, WebelDotDayView dot) {
        this.context = context;
        this.text = text;
        this.dot = dot;
    }

    public final void select(boolean selected) {
        this.selected = selected;
        this.text.setSelected(selected);
        this.dot.setSelected(selected);
        this.text.setBackground(ColorUtils.getDrawable(this.context,
                selected ? R.drawable.shape_selected_client : R.drawable.shape_unselected));
    }
}
