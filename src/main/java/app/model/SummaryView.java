/*
 * Codes four summary layouts: professional 0, client 1, cart 2 and breakdown 3.
 */
package app.model;

public enum SummaryView {
    PROFESSIONAL(0),
    CLIENT(1),
    CART(2),
    BREAKDOWN(3);

    private final int value;

    SummaryView(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
