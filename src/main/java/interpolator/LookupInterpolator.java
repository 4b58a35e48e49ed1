/*
 * Turns an animation fraction into an output by linear interpolation between evenly spaced
 * samples. Inputs at or beyond 0 and 1 return exactly 0 and 1. The table needs at least two
 * samples.
 */
package interpolator;

import android.view.animation.Interpolator;

abstract class LookupInterpolator implements Interpolator {
    private final float[] values;
    private final float step;

    protected LookupInterpolator(float[] values) {
        this.values = values;
        this.step = 1.0f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0.0f) {
            return 0.0f;
        }
        // Example with 5 samples, step 0.25: input 0.6 gives min 2 and offset 0.5. The result is
        // values[2] + (values[3] - values[2]) * 0.4.
        int min = Math.min((int) ((values.length - 1) * input), values.length - 2);
        float offset = min * step;
        return (values[min + 1] - values[min]) * ((input - offset) / step) + values[min];
    }
}
