package app.connector;

import android.sax.EndTextElementListener;

import util.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

final class GameDateListener implements EndTextElementListener {
	final TeamGamesLoader target;

	GameDateListener(TeamGamesLoader instance) {
		this.target = instance;
	}

	@Override
	public final void end(final String body) {
		final TeamGamesLoader loader = this.target;
		DateFormat format = DateUtils.dateTimeFormat;
		try {
			// An unparsable date is only printed, and startTime keeps its previous value.
			Date date = format.parse(body);
			loader.startTime = date;
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
