/*
 * A process-wide registry. On post, it scans each subscriber's public methods by reflection and
 * calls every @HandlesEvent method whose single parameter type accepts the event, synchronously on
 * the posting thread.
 */
package events;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events to the @HandlesEvent methods of the registered objects, on the posting
 * thread.
 */
public final class EventHub {

	private static final EventHub DEFAULT = new EventHub();
	/**
	 * Copy-on-write, so a handler may register or unregister during post while the running loop
	 * keeps iterating its snapshot.
	 */
	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<>();

	public static EventHub getDefault() {
		return DEFAULT;
	}

	public void register(Object subscriber) {
		subscribers.addIfAbsent(subscriber);
	}

	public void unregister(Object subscriber) {
		subscribers.remove(subscriber);
	}

	public void post(Object event) {
		for (Object subscriber : subscribers) {
			for (Method method : subscriber.getClass().getMethods()) {
				if (method.isAnnotationPresent(HandlesEvent.class) && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(subscriber, event);
					} catch (ReflectiveOperationException e) {
						// A handler's own exception arrives here wrapped in
						// InvocationTargetException and stops delivery to the remaining
						// subscribers.
						throw new IllegalStateException(e);
					}
				}
			}
		}
	}
}
