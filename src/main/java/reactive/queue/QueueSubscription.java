package reactive.queue;

import streams.Subscription;

/**
 * A subscription that also exposes itself as a fuseable queue.
 */
public abstract interface QueueSubscription<T> extends QueueFuseable<T>, Subscription {
}
