/*
 * Joins the fusable queue contract with a Reactive Streams Subscription in one type.
 */
package reactive.queue;

import org.reactivestreams.Subscription;

public abstract interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {
}
