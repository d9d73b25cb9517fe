package reactive.queue;

import reactive.Single;

/**
 * Implemented by types that can hand out a Single of their value.
 */
public interface SingleProvider<T> {
	
	abstract Single<T> toSingle();
}
