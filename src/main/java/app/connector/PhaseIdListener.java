package app.connector;

import android.sax.EndTextElementListener;

final class PhaseIdListener implements EndTextElementListener {
	final PhaseLoader target;

	PhaseIdListener(PhaseLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final PhaseLoader loader = this.target;
		// Stores the text as id; null or non-numeric text stores 0.
		try {
			int ident = Integer.parseInt(body);
			loader.id = ident;
		} catch (NumberFormatException ex) {
			loader.id = 0;
		}
	}
}
