/*
 * Serializable constants with no stored value, with UNKNOWN first at ordinal 0.
 */
package app.model;

public enum DiscountType implements java.io.Serializable {
    UNKNOWN,
    CART,
    VOUCHER
}
