/*
 * Loads the competitions for one season, gender flag and area as XML and returns them as League
 * objects. The four text listeners write id, name, categoryName and seasonName into this object,
 * and LeagueCollector reads them at the end of each competition element, so these fields hold one
 * record at a time. load opens the URL and parseCompetitions reads getStream and closes it.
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

public final class CompetitionConnector extends JsonCache {
	private final String season, female, area;
	int id;
	String name, categoryName, seasonName;

	public CompetitionConnector(Context context, String season,
			String female, String area) {
		super(context);
		this.season = season;
		this.female = female;
		this.area = area;
	}

	public final void load() {
		// The three values are joined into the query as they are, with no encoding, so they must
		// already be URL-safe.
		String url = "https://www.meldaro.cz/xml/api/divs.php?season=" + season
				+ "&" + "female=" + female + "&" + "area=" + area;
		openUrl(url);
	}

	public final ArrayList parseCompetitions() {
		RootElement rootElem = new RootElement("competitions");
		Element competitionChild = rootElem.getChild("competition");
		Element categoryChild = competitionChild.getChild("catname");
		Element nameChild = competitionChild.getChild("cname");
		Element idChild = competitionChild.getChild("compid");
		Element seasonChild = competitionChild.getChild("sname");
		ArrayList leagues = new ArrayList();
		// These fields are not reset between competitions, so a competition missing a child
		// element inherits the previous competition's value.
		categoryChild.setEndTextElementListener(new CategoryNameListener(this));
		nameChild.setEndTextElementListener(new CompetitionNameListener(this));
		seasonChild.setEndTextElementListener(new SeasonNameListener(this));
		idChild.setEndTextElementListener(new CompetitionIdListener(this));
		competitionChild.setEndElementListener(new LeagueCollector(this, leagues));
		// Parse errors are only printed, and the leagues completed before the failure are still
		// returned.
		try {
			Xml.parse(getStream(), Xml.Encoding.UTF_8, rootElem.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e1) {
			e1.printStackTrace();
		}
		close();
		return leagues;
	}
}
