package serialization;

import kotlinx.serialization.Serializable;

/**
 * Base type of the JSON node hierarchy.
 */
@Serializable(with=JsonNodeSerializer.class)
public abstract class JsonNode {

    /**
     * Assigned in the static block, so it is set once class loading completes.
     */
    public static final JsonNodeCompanion Companion;

    static {
        Companion = new JsonNodeCompanion();
    }
}
