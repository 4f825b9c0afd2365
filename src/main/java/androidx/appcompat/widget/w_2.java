package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

import compat.ColorUtils;
import es.zalvivo.webel.R;
import es.zalvivo.webel.components.WebelDotDayView;

/**
 * The app's day cell of WebelDaySelector, kept in this package: the day's text (b) and its dot (c).
 * d tells whether the day can be toggled, e whether it is selected, f whether toggling waits for the
 * selector to be enabled; d(boolean) selects or deselects the day.
 */
public final class w_2 {
    public final Context a;
    public final TextView b;
    public final WebelDotDayView c;
    public boolean d = true;
    public boolean e;
    public boolean f;

    public w_2(Context context, TextView text, WebelDotDayView dot) {
        this.a = context;
        this.b = text;
        this.c = dot;
    }

    public final void d(boolean selected) {
        this.e = selected;
        this.b.setSelected(selected);
        this.c.setSelected(selected);
        this.b.setBackground(ColorUtils.getDrawable(this.a,
                selected ? R.drawable.shape_selected_client : R.drawable.shape_unselected));
    }
}
