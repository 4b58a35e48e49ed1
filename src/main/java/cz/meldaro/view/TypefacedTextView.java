/*
 * Text view that applies the font asset named by its fontAsset XML attribute, loading it through
 * FontLoader; with no attribute, or a null load result, it keeps the default typeface.
 */
package cz.meldaro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import cz.meldaro.stats.R;
import androidx.appcompat.widget.AppCompatTextView;

import font.FontLoader;

public class TypefacedTextView extends AppCompatTextView {

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The layout editor preview skips asset loading and keeps the default font.
        if (isInEditMode()) {
            return;
        }

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        String typefaceAssetName;
        try {
            typefaceAssetName = ta.getString(R.styleable.TypefacedTextView_fontAsset);
        } finally {
            ta.recycle();
        }
        if (typefaceAssetName != null) {
            Typeface tf = FontLoader.loadTypeface(context, typefaceAssetName);
            if (tf != null) {
                setTypeface(tf);
            }
        }

    }

}
