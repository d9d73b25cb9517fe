/*
 * Draws a shape with a rectangular hole cut out of it. The hole is stored in the drawable's
 * constant state, so setClipRect edits that state in place and invalidates. ClippedDrawable reads
 * it on every draw and skips clipping when it is empty. newDrawable on the state builds a
 * ClippedDrawable bound to that same state, and mutate swaps in a state built from the current
 * one.
 */
package app.dispatch3;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

import compat.CanvasClipper;
import shape.BaseShapeDrawable;
import shape.ShapeModel;

public class ClippableDrawable extends BaseShapeDrawable {
    public static final int DEFAULT_FLAG;

    @NonNull
    public ClippableDrawableState shapeState;

    public static final class ClippableDrawableState extends BaseShapeDrawable.ShapeState {

        @NonNull
        public final RectF clipBounds;

        public ClippableDrawableState(ShapeModel shapeModel, RectF rectF) {
            super(shapeModel);
            this.clipBounds = rectF;
        }

        @Override // android.graphics.drawable.Drawable.ConstantState
        @NonNull
        public final Drawable newDrawable() {
            // The constructor passes the state only to the base class, while shapeState is
            // declared in this class, so it is assigned separately before invalidateSelf requests
            // a redraw.
            ClippedDrawable clippedDrawable = new ClippedDrawable(this);
            clippedDrawable.shapeState = this;
            clippedDrawable.invalidateSelf();
            return clippedDrawable;
        }

        public ClippableDrawableState(ClippableDrawableState clippableDrawableState) {
            super(clippableDrawableState);
            this.clipBounds = clippableDrawableState.clipBounds;
        }
    }

    public static final class ClippedDrawable extends ClippableDrawable {
        @Override
        public final void drawShape(@NonNull Canvas canvas) {
            // An empty rect, e.g. 0,0,0,0, means no hole, so the shape is drawn unclipped and no
            // save is needed.
            if (this.shapeState.clipBounds.isEmpty()) {
                super.drawShape(canvas);
                return;
            }
            // save and restore bracket the clip so it does not carry into later drawing on the
            // same canvas.
            canvas.save();
            // API 26 and up go through CanvasClipper.clipOut; older versions remove the rect with
            // clipRect and Region.Op.DIFFERENCE, keeping only what lies outside it.
            if (Build.VERSION.SDK_INT >= 26) {
                CanvasClipper.clipOut(canvas, this.shapeState.clipBounds);
            } else {
                canvas.clipRect(this.shapeState.clipBounds, Region.Op.DIFFERENCE);
            }
            super.drawShape(canvas);
            canvas.restore();
        }

        public ClippedDrawable(BaseShapeDrawable.ShapeState state) {
            super(state);
        }
    }

    static {
        DEFAULT_FLAG = 0;
    }

    public ClippableDrawable(BaseShapeDrawable.ShapeState state) {
        super(state);
    }

    @Override // android.graphics.drawable.Drawable
    @NonNull
    public final Drawable mutate() {
        this.shapeState = new ClippableDrawableState(this.shapeState);
        return this;
    }

    public final void setClipRect(float left, float top, float right, float bottom) {
        RectF rectF = this.shapeState.clipBounds;
        // Comparing first skips a redraw for an unchanged rect; one differing edge, e.g. right
        // moving from 10 to 12, rewrites all four and invalidates.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
