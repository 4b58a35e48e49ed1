/*
 * Copies the text of the phase's name element into the loader's name field unchanged.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class PhaseNameListener implements EndTextElementListener {
	final PhaseLoader target;

	PhaseNameListener(PhaseLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		this.target.name = body;
	}
}
