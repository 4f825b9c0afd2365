/*
 * Holds mutable fields that stay null until assigned, plus a, b, l and m, which are set at
 * construction with l fixed at 4.
 */
package com.bumptech.glide;

import androidx.lifecycle.o0_2;

import h7.y3_2;

import ha.t_2;

import java.util.List;

public final class e_2 {
    public t_2 c;
    public ia.d_2 d;
    public ia.h_2 e;
    public ja.f_2 f;
    public ka.c_2 g;
    public ka.c_2 h;
    public ja.e_2 i;
    public ja.j_2 j;
    public bg.e_2 k;
    public y3_2 n;
    public ka.c_2 o;
    public List p;
    public final v.f_2 a = new v.f_2(0);
    public final o0_2 b = new o0_2(1);
    public final int l;
    public final xg.c_2 m;

    public e_2() {
        this.l = 4;
        // m gets a reference to this object while fields c through p are still null.
        this.m = new xg.c_2(this, 28);
    }
}
