package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in reboundsDefensive; empty or non-integer text becomes 0.
 */
final class WinsListener implements EndTextElementListener {
	final TeamPlayersLoader target;
	WinsListener(TeamPlayersLoader holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamPlayersLoader holder = target;
		try {
			holder.reboundsDefensive = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.reboundsDefensive = 0;
		}
	}
}
