package serialization;

import kotlinx.serialization.KSerializer;

/**
 * Companion that supplies the JSON array serializer.
 */
public final class JsonArrayCompanion {
    /**
     * Always returns the shared JsonArraySerializer instance; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return JsonArraySerializer.INSTANCE;
    }
}
