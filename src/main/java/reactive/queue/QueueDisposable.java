/*
 * Joins the fusable queue operations with RxJava's Disposable in one type.
 */
package reactive.queue;

import io.reactivex.disposables.Disposable;

public interface QueueDisposable<T> extends QueueFuseable<T>, Disposable {
}
