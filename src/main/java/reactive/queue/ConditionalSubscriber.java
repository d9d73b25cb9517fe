/*
 * Subscriber variant adding tryOnNext, which takes a value and returns a boolean.
 */
package reactive.queue;

import org.reactivestreams.Subscriber;

public interface ConditionalSubscriber<T> extends Subscriber<T> {
   boolean tryOnNext(T value);
}
