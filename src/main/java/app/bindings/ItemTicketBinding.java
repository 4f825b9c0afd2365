package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemTicketBinding {
    public final View rootView;

    public ItemTicketBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemTicketBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemTicketBinding bind(View view) {
        return new ItemTicketBinding(view);
    }

    public static ItemTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_ticket, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemTicketBinding(root);
    }

    public TextView getTxtCategoryName() {
        return rootView.findViewById(R.id.txtCategoryName);
    }

    public TextView getTxtNum() {
        return rootView.findViewById(R.id.txtNum);
    }

    public TextView getTxtPrice() {
        return rootView.findViewById(R.id.txtPrice);
    }
}
