/*
 * Parses a date element's text with DateUtils.dateTimeFormat into the loader's startTime; text
 * that does not parse prints a stack trace and leaves the previous startTime in place.
 */
package app.connector;

import android.sax.EndTextElementListener;

import util.DateUtils;

import java.text.ParseException;

final class GameDateListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameDateListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		try {
			target.startTime = DateUtils.dateTimeFormat.parse(body);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
