/*
 * At the end of each competition element, copies the connector's current id, name, category and
 * season into a new League and appends it to the shared list.
 */
package app.connector;

import android.sax.EndElementListener;

import cz.meldaro.model.League;

import java.util.ArrayList;
import java.util.List;

final class LeagueCollector implements EndElementListener {
	final CompetitionConnector competition;
	final List leagues;
	LeagueCollector(CompetitionConnector competition, ArrayList leagues) {
		this.competition = competition;
		this.leagues = leagues;
	}
	
	@Override
	public final void end() {
		// Reads the fields as they stand. SAX reports the child elements' ends before their
		// parent's, so this competition's values are already in place.
		League league = new League(competition.id, competition.name, competition.categoryName, competition.seasonName);
		leagues.add(league);
	}
}
