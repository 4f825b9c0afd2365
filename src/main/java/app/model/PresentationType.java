package app.model;

/**
 * How a screen is presented: as a full screen of its own or as a modal step of a flow. It travels
 * in intents as a Serializable extra.
 */
public enum PresentationType {
    ACTIVITY,
    MODAL
}
