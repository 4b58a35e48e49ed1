package app.connector;

import android.sax.EndTextElementListener;

final class PhaseTypeListener implements EndTextElementListener {
	final PhaseLoader target;

	PhaseTypeListener(PhaseLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PhaseLoader loader = this.target;
		// Stores the text as phaseType; null or non-numeric text stores 0.
		try {
			int type = Integer.parseInt(body);
			loader.phaseType = type;
		} catch (NumberFormatException ex) {
			loader.phaseType = 0;
		}
	}
}
