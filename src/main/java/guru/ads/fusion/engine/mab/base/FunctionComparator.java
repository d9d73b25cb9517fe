package guru.ads.fusion.engine.mab.base;

import java.util.Comparator;

import org.jetbrains.annotations.NotNull;

public final class FunctionComparator implements Comparator {

    @NotNull
    public final com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d function;

    public FunctionComparator(@NotNull com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d dVar) {
        this.function = dVar;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // The wrapped function must return a Number, and its int value becomes the comparison
        // result.
        return ((Number) this.function.invoke(obj, obj2)).intValue();
    }
}
