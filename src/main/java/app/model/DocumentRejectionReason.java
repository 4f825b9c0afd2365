/*
 * Serializable reason constants with no stored value; DEFAULT is declared last, at ordinal 7.
 */
package app.model;

public enum DocumentRejectionReason implements java.io.Serializable {
    DOCUMENT_UNREADABLE, DOCUMENT_NOT_ACCEPTED,
    DOCUMENT_HAS_EXPIRED, DOCUMENT_INCOMPLETE, DOCUMENT_DO_NOT_MATCH_USER_DATA,
    DOCUMENT_FALSIFIED, UNDERAGE_PERSON, DEFAULT;
}
