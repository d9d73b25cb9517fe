/*
 * SimpleQueue that also offers requestFusion, which takes an int mode and returns an int.
 */
package reactive.queue;

public abstract interface QueueFuseable<T> extends SimpleQueue<T> {
    public abstract int requestFusion(int mode);
}
