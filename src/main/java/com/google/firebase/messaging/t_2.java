package com.google.firebase.messaging;

import android.view.View;
import android.view.ViewGroup;

/**
 * Binding shared by the layouts made of a root and three child views (a category card, an hour
 * slot, a name row, a number selector, ...). variant tells which layout it was built from.
 */
public final class t_2 {
    public final int a;
    public final ViewGroup b;
    public final View c;
    public final View d;
    public final View e;

    public t_2(ViewGroup root, View first, View second, View third, int variant) {
        this.a = variant;
        this.b = root;
        this.c = first;
        this.d = second;
        this.e = third;
    }

    /** The root view of the bound layout. */
    public View e() {
        return this.b;
    }
}
