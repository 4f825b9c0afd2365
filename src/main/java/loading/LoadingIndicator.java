package loading;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The app's transient bar: Material's {@link BaseTransientBottomBar} over a content view, which
 * callers can dismiss with a dismiss event (3, manual, when a newer bar replaces it).
 */
public abstract class LoadingIndicator extends BaseTransientBottomBar<LoadingIndicator> {

    protected LoadingIndicator(ViewGroup parent, View content, FadeOperations fadeOperations) {
        super(parent, content, fadeOperations);
    }

    /** Hides the bar, reporting event to its callbacks. */
    public void dismiss(int event) {
        dispatchDismiss(event);
    }

    public void setState(int event) {
        dismiss(event);
    }

    public void dispatch(int event) {
        dismiss(event);
    }

    public void f() {
        show();
    }
}
