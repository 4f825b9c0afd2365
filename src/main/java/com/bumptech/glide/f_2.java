/*
 * Wraps the application context of the given context and keeps the collaborators passed in. a()
 * builds one ua.h_2 with w set to true on its first call, holding the object's lock, and returns
 * that cached instance afterwards. b() reads its value through an s_2 that wraps the constructor's
 * b argument and casts the result to j_2.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import h7.r3_2;

import ha.s_2;
import ha.t_2;

import java.util.List;
import java.util.Map;

import l5.d0_2;

import p7.x_2;

public final class f_2 extends ContextWrapper {
    public static final a_2 k = new a_2();
    public ua.h_2 j;
    public final ia.h_2 a;
    public final r3_2 c;
    public final xg.c_2 d;
    public final List e;
    public final Map f;
    public final t_2 g;
    public final x_2 h;
    public final int i;
    public final s_2 b;

    public f_2(Context context, ia.h_2 a, d0_2 b, r3_2 c, xg.c_2 d, v.f_2 f, List e, t_2 g, x_2 h, int i) {
        // The wrapped context is the application context, not the context passed in.
        super(context.getApplicationContext());
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        // Only the wrapper is kept; the raw d0_2 argument is not stored.
        this.b = new s_2(b);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public final synchronized ua.h_2 a() {
        if (this.j == null) {
            this.d.getClass();
            ua.h_2 build = new ua.h_2();
            build.w = true;
            this.j = build;
        }
        return this.j;
    }

    public final j_2 b() {
        return (j_2) this.b.get();
    }
}
