package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in reboundsOffensive; empty or non-integer text becomes 0.
 */
final class SeasonPointsListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	SeasonPointsListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamPlayersLoader holder = target;
		try {
			holder.reboundsOffensive = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.reboundsOffensive = 0;
		}
	}
}
