/*
 * Holds the paints, path and gradient stop tables for drawing shadows. setBaseColor turns one
 * color into three alpha levels and gives the strongest of them to shadowPaint.
 */
package graphics.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.ColorUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ShadowDrawer {
    static final float SHADOW_MID_POINT = 0.5f;
    /**
     * These static tables are shared by every instance; the positions give 0, 0.5 and 1 stops for
     * a three-color gradient, while the spot table starts with two stops at 0.
     */
    public static final int[] shadowColors = new int[3];
    public static final float[] shadowPositions = new float[]{0.0f, SHADOW_MID_POINT, 1.0f};
    public static final int[] spotColors = new int[4];
    public static final float[] spotPositions = new float[]{0.0f, 0.0f, SHADOW_MID_POINT, 1.0f};

    public final Paint clearPaint;

    @NonNull
    public final Paint cornerPaint;

    @NonNull
    public final Paint edgePaint;

    @NonNull
    public final Paint shadowPaint;
    public final Path path;

    public int alphaStart;
    public int alphaMid;
    public int alphaEnd;

    public ShadowDrawer() {
        path = new Path();
        clearPaint = new Paint();
        shadowPaint = new Paint();
        // shadowPaint must already exist at this point, because setBaseColor sets its color.
        setBaseColor(Color.BLACK);
        clearPaint.setColor(Color.TRANSPARENT);
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);
        // Copies cornerPaint, so the edge paint starts with the same dither flag and fill style.
        edgePaint = new Paint(cornerPaint);
    }

    public final void setBaseColor(int color) {
        // The alphas 68, 20 and 0 out of 255 keep the color's RGB. For black, that gives
        // 0x44000000, 0x14000000 and 0x00000000.
        alphaStart = ColorUtils.setAlphaComponent(color, 68);
        alphaMid = ColorUtils.setAlphaComponent(color, 20);
        alphaEnd = ColorUtils.setAlphaComponent(color, 0);
        shadowPaint.setColor(alphaStart);
    }
}
