package serialization;

import kotlinx.serialization.Serializable;

/**
 * JSON node whose string form is its raw JSON text.
 */
@Serializable(with=JsonValueSerializer.class)
public abstract class JsonValue
extends JsonNode {

    public static final JsonValueCompanion Companion;

    public abstract String getJsonText();

    @Override
    public String toString() {
        return this.getJsonText();
    }

    static {
        Companion = new JsonValueCompanion();
    }
}
