package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a geo: URI that uses the coordinates both as the centre and as the query, for example
 * "geo:50.08,14.42?q=50.08,14.42".
 */
final class AddressClickListener implements View.OnClickListener {

    final GameInfoFragment fragment;

    AddressClickListener(GameInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        GameInfoFragment gameInfoFragment = fragment;
        // The game is read when the click happens. A null game makes the click do nothing.
        if (gameInfoFragment.game != null) {
            Intent intent = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse(
                            "geo:" + gameInfoFragment.game.getLatitude() + ','
                                    + gameInfoFragment.game.getLongitude() + "?q="
                                    + gameInfoFragment.game.getLatitude() + ','
                                    + gameInfoFragment.game.getLongitude()));
            gameInfoFragment.startActivity(intent);
        }
    }
}
