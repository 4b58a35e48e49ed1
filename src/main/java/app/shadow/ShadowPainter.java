/*
 * Draws soft drop shadows as gradients that fade from a start color through a mid color to fully
 * transparent. setShadowColor derives the three colors from one base color with alpha 68, 20 and
 * 0, and also sets the fill paint to the start color. drawArcShadow paints a radial gradient ring
 * around a corner arc, and drawLinearShadow paints a vertical gradient strip along an edge. Both
 * apply the given matrix between a canvas save and restore, and both change the RectF they are
 * given. The color and stop arrays are static, so all instances share them and every draw rewrites
 * them.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {
    /**
     * Scratch color arrays, filled just before each gradient is built.
     */
    private static final int[] linearColors = new int[3];
    private static final float[] linearStops = new float[] { 0.0f, 0.5f, 1.0f };
    private static final int[] radialColors = new int[4];
    /**
     * Entries 1 and 2 are recomputed for each arc from the shadow size; entries 0 and 3 stay at 0
     * and 1.
     */
    private static final float[] radialStops = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    private final Path clipPath = new Path();
    private final Paint clipPaint;
    private final Paint fillPaint;
    private final Paint arcPaint;
    private final Paint linearPaint;
    private int startColor;
    private int midColor;
    private int endColor;

    public ShadowPainter() {
        // fillPaint must exist before setShadowColor, which sets its color.
        fillPaint = new Paint();
        setShadowColor(Color.BLACK);
        clipPaint = new Paint();
        clipPaint.setColor(Color.TRANSPARENT);
        arcPaint = new Paint(Paint.DITHER_FLAG);
        arcPaint.setStyle(Paint.Style.FILL);
        // A copy of arcPaint, so the linear shadow is dithered and filled too.
        linearPaint = new Paint(arcPaint);
    }

    public final void drawArcShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
        // with a negative sweep the inner part of the arc is not cut out
        boolean negativeSweep;
        if (sweepAngle < 0.0f) {
            negativeSweep = true;
        } else {
            negativeSweep = false;
        }


        // Negative sweeps reverse the color order and keep the bounds unchanged.
        if (negativeSweep) {
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = midColor;
            radialColors[3] = startColor;
        } else {
            // The wedge to exclude is built from the original bounds before they grow, so it
            // matches the arc itself.
            clipPath.rewind();
            clipPath.moveTo(bounds.centerX(), bounds.centerY());
            clipPath.arcTo(bounds, startAngle, sweepAngle);
            clipPath.close();
            float inset = -shadowSize;
            // Grows the caller's RectF by shadowSize on every side, so the gradient can run from
            // the arc edge outward.
            bounds.inset(inset, inset);
            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = midColor;
            radialColors[3] = endColor;
        }

        float radius = bounds.width() / 2.0F;
        // Skips drawing when the bounds have no width, which would make the stop below divide by
        // zero.
        if (radius <= 0.0f) {
            return;
        }

        // E.g. an arc 32 wide grown by shadowSize 4 is 40 wide, so the radius is 20, innerStop is
        // 1 - 4/20 = 0.8 (the original arc edge), and the mid stop is 0.1 + 0.8 = 0.9.
        float innerStop = 1.0f - shadowSize / radius;
        radialStops[1] = innerStop;
        radialStops[2] = (1.0f - innerStop) / 2.0F + innerStop;
        RadialGradient gradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
        arcPaint.setShader(gradient);
        canvas.save();
        canvas.concat(matrix);
        // The vertical scale by height over width fits the circular gradient to the bounds; e.g.
        // bounds 40 wide and 20 high halve y.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!negativeSweep) {
            // Excludes the original arc wedge, so only the ring outside it is painted.
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawPath(clipPath, clipPaint);
        }

        // useCenter draws a full pie wedge; its inner part is either clipped away or, for negative
        // sweeps, transparent out to the inner stop, because the end color has zero alpha.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }

    public final void drawLinearShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize) {
        // Extends the bottom and then moves the whole rect up by the same amount, so the strip
        // spans from shadowSize above the original top down to the original bottom; e.g. top 10,
        // bottom 30 and shadowSize 4 give 6 to 30.
        bounds.bottom = bounds.bottom + shadowSize;
        bounds.offset(0.0f, -shadowSize);
        linearColors[0] = endColor;
        linearColors[1] = midColor;
        linearColors[2] = startColor;
        // The gradient runs top to bottom, transparent at the top and the start color at the
        // bottom.
        Shader gradient = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
        linearPaint.setShader(gradient);
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, linearPaint);
        canvas.restore();
    }

    public final Paint getFillPaint() {
        return fillPaint;
    }

    public final void setShadowColor(int color) {
        // Alpha 68 of 255 is about 27% opacity and 20 is about 8%, and the fill paint takes the
        // strongest of the three.
        this.startColor = ColorUtils.setAlphaComponent(color, 68);
        this.midColor = ColorUtils.setAlphaComponent(color, 20);
        this.endColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.startColor);
    }
}
