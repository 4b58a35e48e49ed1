package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in scoreAgainst; empty, non-integer or out-of-range text falls back to
 * 0.
 */
final class MatchCountListener implements EndTextElementListener {
	final TeamTableConnector target;
	MatchCountListener(TeamTableConnector holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		TeamTableConnector holder = target;
		try {
			holder.scoreAgainst = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			holder.scoreAgainst = 0;
		}
	}
}
