/*
 * Serializable constants that carry nothing beyond their name and ordinal.
 */
package app.model;

public enum FormSection implements java.io.Serializable {
    MAIN_FORM,
    MAIN_FORM_AVAILABILITY,
    AVAILABILITY_PUNCTUAL,
    AVAILABILITY_RECURRENT
}
