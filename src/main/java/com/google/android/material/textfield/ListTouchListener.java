package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import app.model.CommonExtensionsKtKt;
import es.zalvivo.webel.domain.platform.address.searchAddress.SearchAddressActivity;

/**
 * The app's touch listener for its lists, kept in this package: variant tells which screen it
 * serves. The touch itself is never consumed.
 */
public final class ListTouchListener implements View.OnTouchListener {
    private final Object owner;
    private final int variant;

    public ListTouchListener(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (variant == 3) {
            // SearchAddressActivity: touching the address list closes the keyboard.
            CommonExtensionsKtKt.hideKeyboardFromActivity((SearchAddressActivity) owner);
        }
        return false;
    }
}
