/*
 * Holds stateless static one-line wrappers around platform calls: inspector property registration
 * through PropertyMapper, and settings on Paint, RecordingCanvas, RenderNode, AudioTrack.Builder
 * and SurfaceControl.Transaction.
 */
package app.dispatch3;

import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RecordingCanvas;
import android.graphics.RenderNode;
import android.media.AudioTrack;
import android.view.SurfaceControl;
import android.view.inspector.PropertyMapper;

public final class ApiHelper {

    /**
     * Returns the id that PropertyMapper gives for the "subtitle" property; the caller keeps it to
     * write the value later.
     */
    public static int mapSubtitle(PropertyMapper mapper, int subtitleId) {
        return mapper.mapObject("subtitle", subtitleId);
    }

    public static int mapWeightSum(PropertyMapper mapper) {
        // Unlike the other mappers, this uses the platform weightSum attribute id instead of an id
        // passed in.
        return mapper.mapFloat("weightSum", android.R.attr.weightSum);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int autoSizeMaxTextSizeId) {
        return mapper.mapInt("autoSizeMaxTextSize", autoSizeMaxTextSizeId);
    }

    public static void clearBlendMode(Paint paint) {
        // A null blend mode removes any blend mode set on the paint.
        paint.setBlendMode(null);
    }

    public static void drawBitmapNoPaint(RecordingCanvas canvas, Bitmap bitmap) {
        // Draws at the canvas origin with no Paint, so no paint effects apply to the bitmap.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }

    public static void setOutline(RenderNode renderNode, Outline outline) {
        renderNode.setOutline(outline);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offload) {
        builder.setOffloadedPlayback(offload);
    }

    public static void setSurfaceVisible(SurfaceControl.Transaction transaction, SurfaceControl surfaceControl) {
        // Only ever makes the surface visible; there is no way to hide it through this helper.
        transaction.setVisibility(surfaceControl, true);
    }

    public static int mapSwitchMinWidth(PropertyMapper mapper, int switchMinWidthId) {
        return mapper.mapInt("switchMinWidth", switchMinWidthId);
    }

    public static int mapContentInsetLeft(PropertyMapper mapper, int contentInsetLeftId) {
        return mapper.mapInt("contentInsetLeft", contentInsetLeftId);
    }
}
