/*
 * States whether an item may be edited, deleted, or neither.
 */
package app.model;

import java.io.Serializable;

public enum EditPermission implements Serializable {
    Editable,
    Deletable,
    None
}
