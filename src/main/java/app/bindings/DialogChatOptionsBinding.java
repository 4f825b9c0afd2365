package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;

import es.zalvivo.webel.R;

/**
 * Binding of the layouts callers reach under this name.
 * Each view getter finds the view with that id in the bound layout, the name view binding gives
 * it; the layout that callers bind decides which of them it holds.
 */
public final class DialogChatOptionsBinding {
    public final View rootView;

    public DialogChatOptionsBinding(View rootView) {
        this.rootView = rootView;
    }

    /** The views looked up by a caller, in layout order, then the layout variant; only the root is kept. */
    public DialogChatOptionsBinding(View rootView, Object... views) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static DialogChatOptionsBinding bind(View view) {
        return new DialogChatOptionsBinding(view);
    }

    public ConstraintLayout getClBook() {
        return rootView.findViewById(R.id.clBook);
    }

    public ConstraintLayout getClBudget() {
        return rootView.findViewById(R.id.clBudget);
    }

    public ConstraintLayout getClEditDate() {
        return rootView.findViewById(R.id.clEditDate);
    }

    public ConstraintLayout getClCamera() {
        return rootView.findViewById(R.id.clCamera);
    }

    public ConstraintLayout getClGallery() {
        return rootView.findViewById(R.id.clGallery);
    }

    public View getIvClose() {
        return rootView.findViewById(R.id.ivClose);
    }
}
