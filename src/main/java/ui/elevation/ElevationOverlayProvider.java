/*
 * Tints surface colours according to elevation. The constructor resolves the theme attributes and
 * display density once, and applyOverlay reuses them for every call. Only colours whose opaque
 * form equals the theme surface colour are changed.
 */
package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import cz.meldaro.stats.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
   /**
    * Rounds to 5 out of 255, a faint accent tint.
    */
   private static final int ACCENT_ALPHA = (int)Math.round(5.1);
   private final int accentColor;
   private final boolean enabled;
   private final float density;
   private final int surfaceColor;
   private final int overlayColor;

   public ElevationOverlayProvider(Context context) {
      this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
      this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
      this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
      this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
      this.density = context.getResources().getDisplayMetrics().density;
   }

   public final int applyOverlay(int color, float elevation) {
      // The alpha is forced to 255 before comparing, so a translucent surface colour still
      // matches.
      if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
         float fraction;
         if (!(this.density <= 0.0F) && !(elevation <= 0.0F)) {
            // With density 2 and elevation 8: log1p(4) is about 1.609, times 4.5 plus 2 gives
            // about 9.24, so the fraction is about 0.092; it is capped at 1.
            fraction = Math.min(((float)Math.log1p(elevation / this.density) * 4.5F + 2.0F) / 100.0F, 1.0F);
         } else {
            fraction = 0.0F;
         }

         // The original alpha is saved so layering works on the opaque colour and the alpha is
         // restored afterwards.
         int alpha = Color.alpha(color);
         color = ColorUtils.setAlphaComponent(color, 255);
         color = MaterialColors.layer(color, this.overlayColor, fraction);
         int layered = color;
         if (fraction > 0.0F) {
            // An accent resolved to 0, the default when unset, adds no tint.
            if (this.accentColor != 0) {
               int accentWithAlpha = ColorUtils.setAlphaComponent(this.accentColor, ACCENT_ALPHA);
               layered = ColorUtils.compositeColors(accentWithAlpha, color);
            }
         }

         color = ColorUtils.setAlphaComponent(layered, alpha);
      }

      return color;
   }

   public final int overlayForElevation(float elevation) {
      return this.applyOverlay(this.surfaceColor, elevation);
   }

   public final boolean isEnabled() {
      return this.enabled;
   }
}
