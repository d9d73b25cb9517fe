/*
 * Callable producing a T; it declares no members of its own.
 */
package reactive.queue;

import java.util.concurrent.Callable;

public abstract interface ResultCallable<T> extends Callable<T> {

}
