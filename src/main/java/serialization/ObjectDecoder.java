/*
 * Adds nothing to JsonSerializerBase; the constructor passes configuration and module straight to
 * it.
 */
package serialization;

import formats.FormatModule;

public final class ObjectDecoder
extends JsonSerializerBase {

    public ObjectDecoder(JsonDescriptor configuration, FormatModule module) {
        super(configuration, module);
    }
}
