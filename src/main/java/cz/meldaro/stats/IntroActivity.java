/*
 * Runs a one-time onboarding walkthrough of four slides: three built from layouts, then a policy
 * slide whose title, description and colours are packed into a SlideFragment's arguments. The skip
 * button is hidden and back only shows a toast, so pressing done is the way through. Done records
 * onboardingPref as 1 and returns RESULT_OK to the activity that started it.
 */
package cz.meldaro.stats;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import intro.SlideFactory;
import intro.SlideFragment;

import com.github.paolorotolo.appintro.AppIntro2;
import com.github.paolorotolo.appintro.model.SliderPage;

public class IntroActivity extends AppIntro2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addSlide(SlideFactory.createSlide(R.layout.slide_notification));
        addSlide(SlideFactory.createSlide(R.layout.slide_calendar));
        addSlide(SlideFactory.createSlide(R.layout.slide_account));

        SliderPage sliderPage = new SliderPage();
        sliderPage.setTitle(getResources().getString(R.string.policy_title));
        sliderPage.setDescription(getResources().getString(R.string.policy_desc));
        sliderPage.setBgColor(getResources().getColor(R.color.intro_blue_background));

        // The policy slide is a SlideFragment rather than a stock AppIntro slide; the SliderPage
        // above only collects its values, which are copied into the arguments bundle below under
        // these keys.
        SlideFragment fragment = new SlideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", sliderPage.getTitleString());
        bundle.putString("title_typeface", sliderPage.getTitleTypeface());
        bundle.putString("desc", sliderPage.getDescriptionString());
        bundle.putString("desc_typeface", sliderPage.getDescTypeface());
        bundle.putInt("drawable", sliderPage.getImageDrawable());
        bundle.putInt("bg_color", sliderPage.getBgColor());
        bundle.putInt("title_color", sliderPage.getTitleColor());
        bundle.putInt("desc_color", sliderPage.getDescColor());
        fragment.setArguments(bundle);
        addSlide(fragment);

        showSkipButton(false); //Hide skip button
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed so the walkthrough cannot be left half done; the toast is the only
        // reaction.
        Toast.makeText(getApplicationContext(), R.string.intro_back_disabled, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        // MainFragmentActivity skips the intro only when this key reads exactly 1, and apply
        // writes it asynchronously.
        editor.putInt("onboardingPref", 1);
        editor.apply();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }
}
