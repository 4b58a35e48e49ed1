/*
 * Fetches one phase's standings table and parses it with SAX listeners that each receive this
 * connector. Callers pass a phase id to openUrl and then call loadTeams. loadTeams registers the
 * listeners, parses getStream as UTF-8, closes it and returns the list handed to
 * StandingCollector. The package-private fields hold one team's values at a time, written by the
 * listeners and read by the collector.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.cache.JsonCache;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

/**
 * Loads a phase's team table as XML. The listeners fill the per-team fields, and
 * StandingCollector turns each team into an entry.
 */
public final class TeamTableConnector extends JsonCache {
	/**
	 * This class does not reset these fields between teams, so a team missing an element keeps the
	 * previous team's value.
	 */
	int position;
	/**
	 * points is kept as text, while the other counters are ints.
	 */
	String points;
	
	@Override
	public final void openUrl(String phaseId) {
		super.openUrl((new StringBuilder("https://www.meldaro.cz/xml/api/table.php?phase=")).append(phaseId).toString());
	}
	
	public TeamTableConnector(Context context) {
		super(context);
	}
	
	public final ArrayList loadTeams() {
		RootElement rootElem = new RootElement("teams");
		Element teamChild = rootElem.getChild("team");
		Element positionChild = teamChild.getChild("position");
		Element idChild = teamChild.getChild("tid");
		Element compChild = teamChild.getChild("cid");
		Element abbrChild = teamChild.getChild("abbr");
		Element matchChild = teamChild.getChild("countmatch");
		Element winChild = teamChild.getChild("countwin");
		Element loosChild = teamChild.getChild("countloose");
		Element winScoreChild = teamChild.getChild("sumscore1");
		Element looseScoreChild = teamChild.getChild("sumscore2");
		Element pointsChild = teamChild.getChild("sumpoints");
		ArrayList teams = new ArrayList();
		positionChild.setEndTextElementListener(new PositionListener(this));
		idChild.setEndTextElementListener(new TeamTableTeamIdListener(this));
		compChild.setEndTextElementListener(new TeamTableCompetitionIdListener(this));
		abbrChild.setEndTextElementListener(new TeamTableAbbreviationListener(this));
		matchChild.setEndTextElementListener(new TeamTableMatchCountListener(this));
		winChild.setEndTextElementListener(new TeamTableWinCountListener(this));
		loosChild.setEndTextElementListener(new TeamTableLossCountListener(this));
		winScoreChild.setEndTextElementListener(new TeamTableScoreForListener(this));
		// sumscore2 is stored in scoreAgainst by TeamTableScoreAgainstListener.
		looseScoreChild.setEndTextElementListener(new TeamTableScoreAgainstListener(this));
		pointsChild.setEndTextElementListener(new TeamTablePointsListener(this));
		teamChild.setEndElementListener(new StandingCollector(this, teams));
		// Parse errors are only printed, so close still runs and the teams completed before the
		// failure are returned.
		try {
			Xml.parse(getStream(), Xml.Encoding.UTF_8, rootElem.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		close();
		return teams;
	}

	String abbreviation;
	int teamId;
	int competitionId;
	int matchCount;
	int winCount;
	int lossCount;
	int scoreFor;
	int scoreAgainst;
}
