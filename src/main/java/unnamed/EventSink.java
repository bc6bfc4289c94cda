/*
 * Logs an event by dispatching a ListenerCall that carries the name, the code 14 and the value to
 * the listener set given at construction.
 */
package unnamed;

import java.util.Set;

public final class EventSink extends ListenerDispatcher implements EventLogger {
    public EventSink(Set set) {
        super(set);
    }

    @Override
    public final synchronized void logEvent(String name, String value) {
        dispatch(new ListenerCall(name, 14, value));
    }
}
