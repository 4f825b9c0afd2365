package loading;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The app's transient bar: Material's {@link BaseTransientBottomBar} over a content view, which
 * callers can dismiss with a dismiss event (3, manual, when a newer bar replaces it).
 */
public abstract class LoadingIndicator extends BaseTransientBottomBar<LoadingIndicator> {

    /**
     * The last bar asked to show, until it shows. SnackbarManager holds a bar only weakly and its
     * view holds it only once added, so a bar that its caller drops at once could be collected
     * before it shows, and then it never would.
     */
    private static LoadingIndicator waitingToShow;

    protected LoadingIndicator(ViewGroup parent, View content, FadeOperations fadeOperations) {
        super(parent, content, fadeOperations);
        addCallback(new BaseCallback<LoadingIndicator>() {
            @Override
            public void onShown(LoadingIndicator bar) {
                if (waitingToShow == bar) waitingToShow = null;
            }
        });
    }

    @Override
    public void show() {
        waitingToShow = this;
        super.show();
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
