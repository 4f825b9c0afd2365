/*
 * Adds nothing to JsonSerializerBase; the constructor passes configuration and module straight to
 * it.
 */
package serialization;

import formats.FormatModule;

public final class PrimitiveDecoder
extends JsonSerializerBase {

    public PrimitiveDecoder(JsonDescriptor configuration, FormatModule module) {
        super(configuration, module);
    }
}
