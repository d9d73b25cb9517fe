/*
 * Turns a two-argument Kotlin function into a Comparator; compare() casts the function's result to
 * Number and takes its intValue().
 */
package guru.ads.fusion.engine.mab.base;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class FunctionComparator implements Comparator {

    @NotNull
    public final kotlin.jvm.functions.Function2 function;

    public FunctionComparator(@NotNull kotlin.jvm.functions.Function2 function) {
        this.function = function;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Fractions truncate toward zero; for example, 0.7 becomes 0 and counts as equal.
        return ((Number) this.function.invoke(first, second)).intValue();
    }
}
