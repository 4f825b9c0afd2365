package enums;

import java.io.Serializable;

/**
 * Breakdown titles the server sends as fixed keys rather than text: the ticket shows its own
 * localized text for them (see Ticket's getTitlePlaceHolder).
 */
public enum BreakdownTitle implements Serializable {
    BUDGET("budget");

    private final String value;

    BreakdownTitle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
