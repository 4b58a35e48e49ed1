/*
 * Parses an integer element text into PlayerStatsLoader.factor.
 */
package app.connector;

import android.sax.EndTextElementListener;

final class FactorListener implements EndTextElementListener {
	final PlayerStatsLoader target;

	FactorListener(PlayerStatsLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		// Stores the text as factor; null or non-numeric text stores 0.
		try {
			// Integer.parseInt rejects surrounding spaces, so padded text such as " 5" also stores
			// 0.
			target.factor = Integer.parseInt(body);
		} catch (NumberFormatException ex) {
			target.factor = 0;
		}
	}
}
