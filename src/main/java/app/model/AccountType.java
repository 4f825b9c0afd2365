/*
 * Gives personal, team and company accounts fixed integer codes 0, 1 and 2.
 */
package app.model;

import java.io.Serializable;

public enum AccountType implements Serializable {
    PERSONAL(0),
    TEAM(1),
    COMPANY(2);

    public final int value;

    AccountType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
