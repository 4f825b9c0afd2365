package serialization;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

/**
 * Decoder that can also read whole JSON nodes.
 */
public interface JsonNodeContract
extends Decoder,
CompositeDecoder {

    /**
     * Returns a JsonNode alongside the Decoder and CompositeDecoder reading methods.
     */
    public JsonNode getRoot();

    public JsonSerializerBase getDescriptor();
}
