/*
 * Names a fixed set of constants with no stored value attached.
 */
package app.model;

public enum AppScreen {
    CLIENT_TAB, CLIENT_CHAT, CLIENT_PROFILE, CLIENT_BALANCE,
    PROFESSIONAL_TAB, PROFESSIONAL_PROFILE, PROFESSIONAL_CHAT,
    REQUEST, REQUEST_TAB, SUBMITTED, MESSAGING_CLIENT_TAB;
}
