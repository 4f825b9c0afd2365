package com.google.android.material.datepicker;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import es.zalvivo.webel.components.WebelTextInputLayout;

/**
 * The app's focus listener for its text fields, kept in this package: variant tells which field
 * owner it serves and what leaving the field does.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final Object owner;
    private final int variant;

    public FocusChangeListener(Object owner, int variant) {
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
            case 7:
                // A dialog's field: gaining focus brings up the keyboard with the dialog.
                if (hasFocus && ((Dialog) owner).getWindow() != null) {
                    ((Dialog) owner).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                break;
            default:
                break;
        }
    }
}
