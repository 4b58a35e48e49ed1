package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in minutesPlayed; empty or non-integer text becomes 0.
 */
final class GuestScoreListener implements EndTextElementListener {
	final TeamGamesLoader target;
	GuestScoreListener(TeamGamesLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamGamesLoader holder = target;
		try {
			holder.minutesPlayed = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.minutesPlayed = 0;
		}
	}
}
