/*
 * Codes where a help request started, such as a button or the contact-us option, with -1 meaning
 * none.
 */
package app.model;

import java.io.Serializable;

public enum HelpEntryPoint implements Serializable {
    NONE(-1),
    WANT_HELP(0),
    ANY_QUESTION(1),
    BUTTON(2),
    BUTTON_ANY_QUESTION(3),
    CONTACT_US(4);

    private final int value;

    HelpEntryPoint(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
