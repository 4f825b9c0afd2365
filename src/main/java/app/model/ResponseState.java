package app.model;

import java.io.Serializable;

/**
 * No explicit codes; reordering these changes their ordinals.
 */
public enum ResponseState implements Serializable {
    NONE,
    LOADING,
    ACCEPTED,
    REJECTED
}
