/*
 * Writes the score-against of each ended element to the TeamTableConnector's scoreAgainst field.
 * For example, 3000000000 exceeds the int range and stores 0, while -5 stores -5.
 */
package app.connector;

import android.sax.EndTextElementListener;

/**
 * Stores the element text in scoreAgainst; empty, non-integer or out-of-range text falls back to
 * 0.
 */
final class TeamTableScoreAgainstListener implements EndTextElementListener {
	final TeamTableConnector target;
	TeamTableScoreAgainstListener(TeamTableConnector holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		try {
			target.scoreAgainst = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.scoreAgainst = 0;
		}
	}
}
