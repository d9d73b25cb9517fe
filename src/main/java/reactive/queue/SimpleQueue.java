/*
 * Minimal queue contract: offer an item, poll one (which may throw), test for emptiness, and
 * clear.
 */
package reactive.queue;

public interface SimpleQueue<T> {
	abstract boolean offer(T item);
	
	abstract T poll() throws Exception;
	
	abstract boolean isEmpty();
	
	abstract void clear();
}
