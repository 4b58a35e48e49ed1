/*
 * Stores the IDphaseType text as an int in the loader; text that is not a plain integer, such as
 * an empty string, gives 0.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PhaseTypeListener implements EndTextElementListener {
	final PhaseLoader target;

	PhaseTypeListener(PhaseLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		try {
			target.phaseType = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.phaseType = 0;
		}
	}
}
