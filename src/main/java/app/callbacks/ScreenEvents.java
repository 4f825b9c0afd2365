package app.callbacks;

/**
 * The names under which screens take the events that their fragments and dialogs report through
 * {@link ResultCallback#onResult}: BaseActivity hands every such event to each of them, and a screen
 * overrides the one it uses. Java, so that a screen may take the event name as String or String?.
 */
public interface ScreenEvents {
    default void onEvent(Object data, String event) {}

    default void onEventReceived(Object data, String event) {}

    default void handleAction(Object data, String action) {}

    default void onFlowEvent(Object data, String event) {}

    default void handleEvent(Object data, String event) {}

    default void dispatchAction(Object data, String action) {}

    default void onCallbackReceived(Object data, String event) {}

    default void onResultMessage(Object data, String message) {}

    default void onFragmentResult(Object data, String result) {}

    default void onFragmentMessage(Object data, String topic) {}

    default void onDialogResult(Object data, String callbackId) {}

    default void onError(Object data, String actionId) {}
}
