package serialization;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link JsonNode} that supplies its serializer.
 */
public final class JsonNodeCompanion {
    /**
     * Returns the same JsonNodeSerializer named in the Serializable annotation on JsonNode.
     */
    public final KSerializer serializer() {
        return JsonNodeSerializer.INSTANCE;
    }
}
