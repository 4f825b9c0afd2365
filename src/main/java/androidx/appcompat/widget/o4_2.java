package androidx.appcompat.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding shared by the layouts made of a root and six child views (screens with an upper bar and
 * a lower bar, the create-chat and cancellation-reason rows, ...). variant tells which layout it
 * was built from.
 */
public final class o4_2 {
    public final int d;
    public final ViewGroup e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    public final View j;
    public final View k_3;

    public o4_2(ViewGroup root, View f, View g, View h, View i, View j, View k, int variant) {
        this.d = variant;
        this.e = root;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k_3 = k;
    }

    /** The root view of the bound layout. */
    public View n() {
        return this.e;
    }
}
