/*
 * Shows the app info text with a button that opens an email composer, letting the user pick the
 * mail app from a chooser.
 */
package app.stats.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.meldaro.stats.R;

/**
 * Displays info about application.
 */
public class InfoFragment extends Fragment {

  private String infoText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The title is the third entry of the settings list, which means the list needs at least three
    // entries.
    getActivity().setTitle(getResources().getStringArray(R.array.settings_list)[2]);
    infoText = getResources().getString(R.string.app_info);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.beta_text_fragment_layout, container, false);
    TextView textView1 = (TextView) rootView.findViewById(R.id.textView1);
    textView1.setText(infoText);

    Button infoButton = (Button) rootView.findViewById(R.id.infoButton);
    infoButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
			  // ACTION_SENDTO with a mailto URI limits the targets to email apps. The subject is
			  // passed as an extra, and the chooser title comes from the button label string.
			  Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
			  "mailto","contact@mail.example", null));
			  emailIntent.putExtra(Intent.EXTRA_SUBJECT, "EXTRA_SUBJECT");
			  startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.info_button_label)));
        }
      });
    return rootView;
  }
}
