/*
 * Shows a single player's details: onCreate reads a Player parcelable and a league id from the
 * intent, titles the screen with the player's full name, logs a view event and places a
 * PlayerDetailFragment that carries the same player and league id.
 */
package cz.evritra.cbflib.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.fragment.PlayerDetailFragment;
import app.util.CompatUtils;

import cz.meldaro.model.Player;
import cz.meldaro.stats.R;

public class PlayerFragmentActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_player_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        final Bundle  extras    = this.getIntent().getExtras();
        final Player  player    = extras.getParcelable("cz.cbflib.player");
        // A missing league id reads as 0 and is passed as 0 to both the analytics event and the
        // fragment.
        final int     league_id = extras.getInt("cz.cbflib.leagueId");
        // String concatenation turns a null first or last name into the text null inside the
        // title.
        final String player_name = player.getFirstName() + " " + player.getLastName();
        this.setTitle(player_name);
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID,              player.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,         CompatUtils.truncate(player_name));
        bundle.putInt("competition",                                league_id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,     "player");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
        final FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        // The fragment is not put on the back stack, so Back leaves the activity instead of only
        // removing the fragment.
        fragmentTransaction.disallowAddToBackStack();
        final Fragment    fragment            = new PlayerDetailFragment();
        final Bundle      arguments           = new Bundle();
        arguments.putParcelable("cz.cbflib.player", player);
        arguments.putInt("cz.cbflib.leagueId", league_id);
        fragment.setArguments(arguments);
        // replace places the fragment in fragment_holder, which must exist in the
        // activity_player_detail layout set above.
        fragmentTransaction.replace(R.id.fragment_holder, fragment);
        fragmentTransaction.commit();
    }
}
