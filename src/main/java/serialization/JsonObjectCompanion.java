package serialization;

import kotlinx.serialization.KSerializer;

/**
 * Companion that supplies the JSON object serializer.
 */
public final class JsonObjectCompanion {
    /**
     * Always returns the same JsonObjectSerializer singleton; no serializer is built per call.
     */
    public final KSerializer serializer() {
        return JsonObjectSerializer.INSTANCE;
    }
}
