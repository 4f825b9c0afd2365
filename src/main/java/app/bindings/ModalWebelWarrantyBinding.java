package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import es.zalvivo.webel.components.WebelCloseButton;
import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ModalWebelWarrantyBinding {
    public final View rootView;

    public ModalWebelWarrantyBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ModalWebelWarrantyBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public WebelCloseButton getWcbClose() {
        return rootView.findViewById(R.id.wcbClose);
    }

    public TextView getTxtSubTitle() {
        return rootView.findViewById(R.id.txtSubTitle);
    }

    public static ModalWebelWarrantyBinding bind(View view) {
        return new ModalWebelWarrantyBinding(view);
    }

    public static ModalWebelWarrantyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.modal_webel_warranty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ModalWebelWarrantyBinding(root);
    }
}
