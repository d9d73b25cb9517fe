/*
 * Contract for a source that returns an RxJava Flowable of T through toFlowable.
 */
package reactive.queue;

import io.reactivex.Flowable;

public abstract interface FlowableProvider<T> {
	abstract Flowable<T> toFlowable();
}
