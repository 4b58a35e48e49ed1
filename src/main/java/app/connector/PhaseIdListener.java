/*
 * Stores the phase id text as an int in the loader, so 12 gives 12 and non-numeric or empty text
 * gives 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PhaseIdListener implements EndTextElementListener {
	final PhaseLoader target;

	PhaseIdListener(PhaseLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		try {
			target.id = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.id = 0;
		}
	}
}
