/*
 * Exercises the drawing helpers one at a time. It covers StateDrawable's choice of child by state
 * and its mutate behaviour, and ElevationOverlayProvider against the Material library's own
 * provider under dark and light themes. It also covers ShadowPainter's pixels in a real bitmap,
 * and DialogOutsideTouchListener dismissing a dialog on a touch outside. Each test builds its own
 * objects, so nothing is shared between them.
 */
package drawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.StateSet;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import app.dialog.DialogOutsideTouchListener;
import app.shadow.ShadowPainter;
import cz.meldaro.stats.R;
import ui.elevation.ElevationOverlayProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class DrawingTest {

    @Test
    public void stateDrawableShowsThePressedChildElseTheWildcard() {
        // The state is built empty and filled by hand: index 0 holds red for pressed and index 1
        // holds blue for the wildcard. childCount makes both children take part in matching.
        StateDrawable.StateDrawableState state = new StateDrawable.StateDrawableState(null, null, null);
        state.drawables[0] = new ColorDrawable(Color.RED);
        state.stateSets[0] = new int[] {android.R.attr.state_pressed};
        state.drawables[1] = new ColorDrawable(Color.BLUE);
        state.stateSets[1] = StateSet.WILD_CARD;
        state.childCount = 2;
        Drawable drawable = state.newDrawable();
        // Pressed plus enabled matches the pressed set, so red shows. Enabled alone matches only
        // the wildcard, so blue shows.
        drawable.setState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled});
        assertEquals(Color.RED, ((ColorDrawable) drawable.getCurrent()).getColor());
        drawable.setState(new int[] {android.R.attr.state_enabled});
        assertEquals(Color.BLUE, ((ColorDrawable) drawable.getCurrent()).getColor());
        // A mutated drawable's alpha stays its own.
        Drawable other = state.newDrawable();
        // mutate() gives this drawable its own state. Alpha 0 on it leaves other, made from the
        // same constant state, at the default 255.
        drawable.mutate().setAlpha(0);
        assertEquals(0, drawable.getCurrent().getAlpha());
        assertEquals(255, other.getCurrent().getAlpha());
    }

    @Test
    public void elevationOverlayLightensTheDarkSurfaceOnly() {
        Context dark = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents);
        ElevationOverlayProvider provider = new ElevationOverlayProvider(dark);
        // 8 dp converted to pixels with the screen density.
        float elevation = 8 * dark.getResources().getDisplayMetrics().density;
        int surface = provider.overlayForElevation(0);
        // Theme_MaterialComponents is the dark base theme, so the overlay is enabled.
        assertTrue(provider.isEnabled());
        // The result must match the Material library's own provider at the same elevation, and
        // must differ from the surface colour at zero elevation.
        assertEquals(new com.google.android.material.elevation.ElevationOverlayProvider(dark)
                .compositeOverlayWithThemeSurfaceColorIfNeeded(elevation), provider.overlayForElevation(elevation));
        assertNotEquals(surface, provider.overlayForElevation(elevation));
        // A colour other than the surface colour comes back unchanged.
        assertEquals(Color.RED, provider.applyOverlay(Color.RED, elevation));

        Context light = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MaterialComponents_Light);
        ElevationOverlayProvider disabled = new ElevationOverlayProvider(light);
        // With the light theme the overlay is off, so every elevation yields the same colour.
        assertEquals(disabled.overlayForElevation(0), disabled.overlayForElevation(elevation));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linearShadowGrowsUpwardAndDarkensTowardTheBottom() {
        // Native graphics mode makes the canvas draw real pixels, which the alpha checks read. The
        // 10 by 40 bitmap leaves room above the 10 to 30 bounds for the shadow to grow into.
        Bitmap bitmap = Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888);
        RectF bounds = new RectF(0, 10, 10, 30);
        new ShadowPainter().drawLinearShadow(new Canvas(bitmap), new Matrix(), bounds, 5);
        // Drawing grows the passed bounds upward by the shadow size of 5, moving the top from 10
        // to 5 in place.
        assertEquals(new RectF(0, 5, 10, 30), bounds);
        // Row 2 lies above the grown top, so it stays untouched. Row 29, near the bottom, is
        // strongly shaded, and row 6, just below the top, is nearly clear.
        assertEquals(0, Color.alpha(bitmap.getPixel(5, 2)));
        assertTrue(Color.alpha(bitmap.getPixel(5, 29)) > 50);
        assertTrue(Color.alpha(bitmap.getPixel(5, 6)) < 10);
    }

    @Test
    public void touchOutsideTheContentCancelsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new View(activity));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View decor = dialog.getWindow().getDecorView();
        // An empty Rect is passed as the listener's second argument. The touch at -20, -20 lies
        // outside the dialog's content.
        DialogOutsideTouchListener listener = new DialogOutsideTouchListener(dialog, new Rect());
        // An ACTION_UP there is consumed, and the dialog is no longer showing.
        assertTrue(listener.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, -20, -20, 0)));
        assertFalse(dialog.isShowing());
    }
}
