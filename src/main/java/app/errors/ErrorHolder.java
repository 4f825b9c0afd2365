package app.errors;

import android.view.View;

import es.zalvivo.webel.core.designables.TopSheetBehavior;

/**
 * Wraps one listener so it can be handed around as a single object: the top sheet's callback of a
 * {@link ProgressDialog}, which cancels the dialog once the sheet is dragged away.
 */
public final class ErrorHolder extends TopSheetBehavior.TopSheetCallback {
    /**
     * Final, so the holder always refers to the listener given at construction.
     */
    public final ProgressDialog component;

    public ErrorHolder(ProgressDialog component) {
        this.component = component;
    }

    @Override
    public void onStateChanged(View sheet, int newState) {
        if (newState == TopSheetBehavior.STATE_HIDDEN) {
            component.cancel();
        }
    }

    @Override
    public void onSlide(View sheet, float slideOffset) {
    }
}
