/*
 * Generic final class implementing kotlinx.coroutines.flow.e, with no body of its own.
 */
package guru.ads.fusion.core;

public final class BufferedFlow<T> implements kotlinx.coroutines.flow.e {
}
