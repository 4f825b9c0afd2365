/*
 * Names six profile sections, such as level, reviews, services and verification.
 */
package app.model;

import java.io.Serializable;

public enum ProfileSection implements Serializable {
    TOP_PROFILE,
    LEVEL,
    REVIEWS,
    SERVICES,
    REPEATING,
    VERIFIED
}
