/*
 * Codes the flow a navigation starts from, such as client, request or opportunities, with codes 0
 * to 6.
 */
package app.model;

public enum NavigationSource {
    CLIENT(0),
    PROFESSIONAL(1),
    REQUEST(2),
    CONTACT_PROFESSIONAL_HOURLY(3),
    CONTACT_PROFESSIONAL_TABLE(4),
    OPPORTUNITIES(5),
    CATEGORIES(6);

    private final int value;

    NavigationSource(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
