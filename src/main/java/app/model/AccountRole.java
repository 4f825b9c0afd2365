/*
 * Pairs the client and professional roles with fixed integer codes 0 and 1.
 */
package app.model;

public enum AccountRole {
    Client(0),
    Professional(1);

    private final int value;

    AccountRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
