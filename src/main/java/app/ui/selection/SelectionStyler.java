/*
 * Keeps the selected state of one TextView and styles it to match. setSelected records the flag,
 * then sets the view's background to the selected-client shape when true or to the unselected
 * shape when false.
 */
package app.ui.selection;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import es.zalvivo.webel.R;

import compat.ColorUtils;

public final class SelectionStyler {
    public final Context context;
    public final TextView textView;
    public final int index;
    public boolean selected;

    public SelectionStyler(Context context, TextView textView, int index) {
        this.context = context;
        this.textView = textView;
        this.index = index;
    }

    public final void setSelected(boolean selected) {
        // The flag is stored before the drawable lookup, so it reflects the request even if
        // loading the drawable throws.
        this.selected = selected;
        Drawable d;
        if (selected) {
            d = ColorUtils.getDrawable(this.context, R.drawable.shape_selected_client);
        } else {
            d = ColorUtils.getDrawable(this.context, R.drawable.shape_unselected);
        }
        // Each call replaces the whole background, so passing the same value twice just sets the
        // same drawable again.
        this.textView.setBackground(d);
    }
}
