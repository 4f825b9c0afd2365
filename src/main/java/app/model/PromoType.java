/*
 * Codes a promotion as a professional 0 or a banner 1.
 */
package app.model;

public enum PromoType {
    PROFESSIONAL(0),
    BANNER(1);

    private final int value;

    PromoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
