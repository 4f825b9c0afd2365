package app.model;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

/**
 * Declares the two Gson interfaces q_2 and x_2 with an empty body.
 */
public final class GsonTypeAdapter implements JsonDeserializer, JsonSerializer {
}
