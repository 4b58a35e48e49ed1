/*
 * Fragment that fills the intro_slide layout's title, description and image from its arguments.
 * Colour, font and image are applied only when given.
 */
package intro;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.meldaro.stats.R;

/**
 * Intro slide built from its arguments: "title", "desc", "drawable", "bg_color", "title_color",
 * "desc_color", "title_typeface" and "desc_typeface" (font asset paths). A colour, drawable or
 * typeface left at 0/null keeps the layout's own.
 */
public class SlideFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are required; a fragment created without them throws NullPointerException
        // below.
        Bundle args = getArguments();
        View rootView = inflater.inflate(R.layout.intro_slide, container, false);
        TextView title = (TextView) rootView.findViewById(R.id.slide_title);
        TextView desc = (TextView) rootView.findViewById(R.id.slide_desc);
        ImageView image = (ImageView) rootView.findViewById(R.id.slide_image);

        title.setText(args.getString("title"));
        desc.setText(args.getString("desc"));
        // Zero means unset, so fully transparent black cannot be chosen as a text colour.
        if (args.getInt("title_color") != 0) {
            title.setTextColor(args.getInt("title_color"));
        }
        if (args.getInt("desc_color") != 0) {
            desc.setTextColor(args.getInt("desc_color"));
        }
        if (args.getString("title_typeface") != null) {
            // A typeface is created from the asset each time the view is created; none is cached.
            title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), args.getString("title_typeface")));
        }
        if (args.getString("desc_typeface") != null) {
            desc.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), args.getString("desc_typeface")));
        }
        if (args.getInt("drawable") != 0) {
            image.setImageResource(args.getInt("drawable"));
        } else {
            // Without a drawable the image is removed from layout, not just hidden.
            image.setVisibility(View.GONE);
        }
        // Unlike the other values, bg_color is applied even when it is 0, which gives a
        // transparent background.
        rootView.setBackgroundColor(args.getInt("bg_color"));
        return rootView;
    }
}
