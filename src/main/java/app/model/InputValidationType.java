/*
 * Serializable validation kinds, each with an int code from getValue that runs 0 to 15 and equals
 * its ordinal.
 */
package app.model;

public enum InputValidationType implements java.io.Serializable {
    PASSWORD_REGEX(0),
    EMAIL(1),
    PHONE(2),
    NAME(3),
    NUMBER(4),
    CARD_NUMBER(5),
    /**
     * Two constants share this line: CVV has code 6 and CARD_DATE has code 7.
     */
    CVV(6), CARD_DATE(7),
    IBAN(8),
    CELLPHONE(9),
    MAX_CHAR(10),
    OTHER(11),
    SHARE_CODE(12),
    CODE_PROMOTIONS(13),
    CLICKABLE_NO_EDITABLE(14),
    PASSWORD_NO_REGEX(15);

    private final int value;
    InputValidationType(final int newValue) { value = newValue; }
    public int getValue() { return value; }
}
