package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemClientTransactionHeaderBinding {
    public final View rootView;

    public ItemClientTransactionHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemClientTransactionHeaderBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemClientTransactionHeaderBinding bind(View view) {
        return new ItemClientTransactionHeaderBinding(view);
    }

    public static ItemClientTransactionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_client_transaction_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemClientTransactionHeaderBinding(root);
    }

    public ConstraintLayout getClHowWorks() {
        return rootView.findViewById(R.id.clHowWorks);
    }

    public TextView getTxtBalance() {
        return rootView.findViewById(R.id.txtBalance);
    }

    public WebelMainButton getWbtnWithdraw() {
        return rootView.findViewById(R.id.wbtnWithdraw);
    }
}
