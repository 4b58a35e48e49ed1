/*
 * Stores the text of a compid element as the connector's id.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class CompetitionIdListener implements EndTextElementListener {
	final CompetitionConnector target;
	CompetitionIdListener(CompetitionConnector holder) {
		target = holder;
	}
	
	@Override
	public final void end(String body) {
		// Text that is empty or not a plain integer, such as " 12" with a space, throws
		// NumberFormatException and sets the id to 0.
		try {
			target.id = Integer.parseInt(body);
		} catch (NumberFormatException nfe) {
			target.id = 0;
		}
	}
}
