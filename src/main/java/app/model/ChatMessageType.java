/*
 * Tags each chat message type with an int code; UNKNOWN takes -1, and the rest run 0 to 3 in
 * declaration order.
 */
package app.model;

public enum ChatMessageType {
    UNKNOWN(-1),
    USER_MESSAGE(0),
    MESSAGE_BLOCKED(1),
    BUDGET_MESSAGE(2),
    CLIENT_ADDRESS_NOT_FOUND(3);

    private final int value;

    ChatMessageType(final int newValue) { value = newValue; }

    public int getValue() { return value; }
}
