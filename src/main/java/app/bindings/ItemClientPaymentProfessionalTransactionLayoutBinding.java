package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ItemClientPaymentProfessionalTransactionLayoutBinding {
    public final View rootView;

    public ItemClientPaymentProfessionalTransactionLayoutBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ItemClientPaymentProfessionalTransactionLayoutBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ItemClientPaymentProfessionalTransactionLayoutBinding bind(View view) {
        return new ItemClientPaymentProfessionalTransactionLayoutBinding(view);
    }

    public ConstraintLayout getClItem() {
        return rootView.findViewById(R.id.clItem);
    }

    public ImageView getIvIcon() {
        return rootView.findViewById(R.id.ivIcon);
    }

    public ImageView getIvInfo() {
        return rootView.findViewById(R.id.ivInfo);
    }

    public TextView getTxtCard() {
        return rootView.findViewById(R.id.txtCard);
    }

    public TextView getTxtDate() {
        return rootView.findViewById(R.id.txtDate);
    }

    public TextView getTxtDescription() {
        return rootView.findViewById(R.id.txtDescription);
    }

    public TextView getTxtPrice() {
        return rootView.findViewById(R.id.txtPrice);
    }

    public TextView getTxtTitle() {
        return rootView.findViewById(R.id.txtTitle);
    }
}
