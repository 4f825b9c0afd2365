/*
 * Lets Gson store values declared by an abstract type. serialize wraps each value in an object
 * holding a CLASSNAME string and a DATA element, and deserialize reads the name back and hands
 * DATA to Gson as that concrete class. Both methods must agree on these two keys.
 */
package app.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a value of an abstract type with its class name beside its data, and reads it back as that class.
 */
public final class GsonTypeAdapter implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        // Input must carry a CLASSNAME member, in the shape serialize writes.
        String className = jsonObject.get("CLASSNAME").getAsString();
        try {
            return context.deserialize(jsonObject.get("DATA"), Class.forName(className));
        } catch (ClassNotFoundException e) {
            // An unknown class name surfaces as a JsonParseException that carries only the
            // message.
            throw new JsonParseException(e.getMessage());
        }
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("CLASSNAME", src.getClass().getName());
        jsonObject.add("DATA", context.serialize(src));
        return jsonObject;
    }
}
