/*
 * Queue type that adds nothing to SimpleQueue's offer, poll, isEmpty and clear.
 */
package reactive.queue;

public abstract interface BasicQueue<T> extends SimpleQueue<T> {
}
