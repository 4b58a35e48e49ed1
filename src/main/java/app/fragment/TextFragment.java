/*
 * Shows one string, taken from the fragment arguments, in a single TextView.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.meldaro.stats.R;

public class TextFragment extends Fragment {
    private String text = "text fragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the text becomes "???"; with arguments that lack the key it becomes
        // null, because Bundle.getString returns null for a missing key.
        this.text = getArguments() != null ? getArguments().getString("cz.meldaro.text_fragment") : "???";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.text_fragment_layout, container, false);
        final TextView tv = (TextView)view.findViewById(R.id.textView1);
        tv.setText(text);
        return view;
    }

}
