/*
 * Fragment that inflates one layout whose resource id is passed in through a factory method.
 */
package intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Intro slide showing one layout; the layout id travels in the arguments so the slide survives
 * being recreated.
 */
public class SlideFactory extends Fragment {

    private static final String ARG_LAYOUT_RES_ID = "layoutResId";

    /**
     * Use this instead of the constructor; a slide built with new and no arguments throws in
     * onCreateView.
     */
    public static Fragment createSlide(int layoutResId) {
        SlideFactory slide = new SlideFactory();
        Bundle args = new Bundle();
        args.putInt(ARG_LAYOUT_RES_ID, layoutResId);
        slide.setArguments(args);
        return slide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(getArguments().getInt(ARG_LAYOUT_RES_ID), container, false);
    }
}
