/*
 * Opens the game venue in a map app when tapped. It builds a geo URI from the fragment's current
 * game coordinates and starts a view activity, and does nothing while no game is loaded.
 */
package app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class AddressClickListener implements View.OnClickListener {

    final GameInfoFragment fragment;

    AddressClickListener(GameInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (fragment.game != null) {
            // The coordinates are used as both the position and the query. Latitude 50.08 and
            // longitude 14.42 give geo:50.08,14.42?q=50.08,14.42.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                            "geo:" + fragment.game.getLatitude() + ','
                                    + fragment.game.getLongitude() + "?q="
                                    + fragment.game.getLatitude() + ','
                                    + fragment.game.getLongitude()));
            fragment.startActivity(intent);
        }
    }
}
