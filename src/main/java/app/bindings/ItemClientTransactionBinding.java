package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import es.zalvivo.webel.components.WebelMainButton;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemClientTransactionBinding {
    public final View rootView;

    public ItemClientTransactionBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemClientTransactionBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemClientTransactionBinding bind(View view) {
        return new ItemClientTransactionBinding(view);
    }

    public static ItemClientTransactionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_client_transaction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ItemClientTransactionBinding(root);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ImageView getIvArrow() {
        return rootView.findViewById(R.id.ivArrow);
    }

    public ImageView getIvIcon() {
        return rootView.findViewById(R.id.ivIcon);
    }

    public TextView getTxtCategory() {
        return rootView.findViewById(R.id.txtCategory);
    }

    public TextView getTxtDate() {
        return rootView.findViewById(R.id.txtDate);
    }

    public TextView getTxtInfo() {
        return rootView.findViewById(R.id.txtInfo);
    }

    public TextView getTxtMoney() {
        return rootView.findViewById(R.id.txtMoney);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }

    public WebelMainButton getWbtnRefund() {
        return rootView.findViewById(R.id.wbtnRefund);
    }
}
