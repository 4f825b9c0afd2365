/*
 * Holds one public static integer array of attribute ids, and has no other members.
 */
package app.ui.styles;

public abstract class AttributeIds {
    public static final int[] attributeIds = {
            16842948, 16842987, 16842993, 2130969143, 2130969144, 2130969145, 2130969146,
            2130969147, 2130969343, 2130969747, 2130969847, 2130969863};
}
