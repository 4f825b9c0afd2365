package serialization;

import kotlinx.serialization.KSerializer;

/**
 * Companion of {@link JsonValue} that supplies its serializer.
 */
public final class JsonValueCompanion {
    /**
     * Returns the shared JsonValueSerializer singleton, not a new instance per call.
     */
    public final KSerializer serializer() {
        return JsonValueSerializer.INSTANCE;
    }
}
