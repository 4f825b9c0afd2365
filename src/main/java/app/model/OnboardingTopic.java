package app.model;

import java.io.Serializable;

/**
 * Codes start at 1, so each value is its ordinal plus one.
 */
public enum OnboardingTopic implements Serializable {
    HOW_WEBEL_WORKS(1),
    GET_FIRST_CLIENT(2),
    HOW_SUCCEED_IN_WEBEL(3);

    public final int value;

    OnboardingTopic(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The topic's number as shown before a guide's title ("1. ...").
     */
    public String label() {
        return String.valueOf(value);
    }
}
