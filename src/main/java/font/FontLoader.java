/*
 * Process-wide cache of typefaces read from assets, keyed by asset path.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from the app's assets, each loaded once.
 */
public final class FontLoader {
    /**
     * Accessed only inside the synchronized method; entries are never removed.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private FontLoader() {
    }

    /**
     * @return the typeface, or null when the asset cannot be loaded
     */
    public static synchronized Typeface loadTypeface(Context context, String assetName) {
        Typeface typeface = CACHE.get(assetName);
        // A failed load is not cached, so a later call tries again.
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), assetName);
                CACHE.put(assetName, typeface);
            } catch (RuntimeException e) {
                Log.w("FontLoader", "Font not loaded: " + assetName, e);
            }
        }
        return typeface;
    }
}
