package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.skydoves.androidveil.VeilLayout;
import es.zalvivo.webel.components.WebelMainButton;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class ComponentChatHeaderBinding {
    public final View rootView;

    public ComponentChatHeaderBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public ComponentChatHeaderBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ComponentChatHeaderBinding bind(View view) {
        return new ComponentChatHeaderBinding(view);
    }

    public static ComponentChatHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.component_chat_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ComponentChatHeaderBinding(root);
    }

    public ConstraintLayout getClButtons() {
        return rootView.findViewById(R.id.clButtons);
    }

    public ConstraintLayout getClServiceInfo() {
        return rootView.findViewById(R.id.clServiceInfo);
    }

    public View getSeparator() {
        return rootView.findViewById(R.id.separator);
    }

    public TextView getTxtServiceInfoSubtitle() {
        return rootView.findViewById(R.id.txtServiceInfoSubtitle);
    }

    public TextView getTxtServiceInfoTitle() {
        return rootView.findViewById(R.id.txtServiceInfoTitle);
    }

    public VeilLayout getVeilLayout() {
        return rootView.findViewById(R.id.veilLayout);
    }

    public WebelMainButton getWbtnBook() {
        return rootView.findViewById(R.id.wbtnBook);
    }
}
