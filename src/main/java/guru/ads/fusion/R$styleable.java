/*
 * Holds one public static int array of four fixed values, plus an empty constructor.
 */
package guru.ads.fusion;

public final class R$styleable {
    public static final int[] attributeIds = {2130968957, 2130969986, 2130969987, 2130969988};

    public R$styleable() {
    }
}
