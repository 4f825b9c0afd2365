package app.errors;

/**
 * Wraps one listener so it can be handed around as a single object.
 */
public final class ErrorHolder {
    /**
     * Final, so the holder always refers to the listener given at construction.
     */
    public final BalanceClickListener component;

    public ErrorHolder(BalanceClickListener component) {
        this.component = component;
    }
}
