package app.model;

/** What a push asks for a shown notification: UNKNOWN is left alone, REMOVE cancels it, UPDATE rebuilds it. */
public enum ChangeType {
    UNKNOWN(0),
    UPDATE(1),
    REMOVE(2);

    public final int value;

    ChangeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
