package app.model;

/**
 * Declares the two Gson interfaces q_2 and x_2 with an empty body.
 */
public final class GsonTypeAdapter implements com.google.gson.q_2, com.google.gson.x_2 {
}
