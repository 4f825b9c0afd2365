/*
 * A LoadingIndicator built from a parent group, a content view and a ViewFader that fades it. It
 * can hold a callback, and make builds one with an icon and text through SnackbarFactory.
 */
package app.ui2;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import loading.LoadingIndicator;
import snackbar.SnackbarFactory;

public final class SlidingViewHolder extends LoadingIndicator {
    public static final int INITIAL_VALUE = 0;
    public Function0 callback;

    public SlidingViewHolder(ViewGroup viewGroup, View view, ViewFader viewFader) {
        super(viewGroup, view, viewFader);
    }

    /** The snackbar with icon and text over the screen holding view; see SnackbarFactory. */
    public static SlidingViewHolder make(View view, int icon, int text) {
        // LENGTH_LONG is passed, and null is passed for the other four optional arguments.
        return SnackbarFactory.make(view, icon, text, null, null, LENGTH_LONG, null, null);
    }
}
