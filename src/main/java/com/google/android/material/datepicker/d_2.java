package com.google.android.material.datepicker;

import android.view.View;

import es.zalvivo.webel.components.WebelTextInputLayout;

/**
 * The app's focus listener for its text fields, kept in this package: variant tells which field
 * owner it serves and what leaving the field does.
 */
public final class d_2 implements View.OnFocusChangeListener {
    private final Object owner;
    private final int variant;

    public d_2(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (variant) {
            case 3:
                // WebelTextInputLayout: leaving the field validates it.
                if (!hasFocus) {
                    ((WebelTextInputLayout) owner).validate();
                }
                break;
            default:
                break;
        }
    }
}
