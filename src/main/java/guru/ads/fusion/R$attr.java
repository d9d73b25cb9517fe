/*
 * Declares an empty final class whose only member is a public no-argument constructor.
 */
package guru.ads.fusion;

public final class R$attr {
    public R$attr() {
    }
}
