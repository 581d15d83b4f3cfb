package player.events;

/**
 * The player's analytics. AnalyticsDispatcher hands each event, by name with its values, to the
 * Analytics.Event its callback was made with.
 */
public interface Analytics {

    /**
     * values may be empty, and primitives arrive boxed, as with any Object varargs.
     */
    interface Event {
        void onEvent(String name, Object... values);
    }
}
