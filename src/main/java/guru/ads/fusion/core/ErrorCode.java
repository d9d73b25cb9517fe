/*
 * Single-method interface: implementers expose an integer code through getCode().
 */
package guru.ads.fusion.core;

public interface ErrorCode {
    int getCode();
}
