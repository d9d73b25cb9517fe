/*
 * Contract for a source that returns an RxJava Single of T through toSingle.
 */
package reactive.queue;

import io.reactivex.Single;

public interface SingleProvider<T> {
	
	abstract Single<T> toSingle();
}
