/*
 * Fetches a competition's phases as XML and parses them with an android.sax element tree. The
 * package-private fields hold the phase being read: the name, id and type listeners write them,
 * and PhaseEndListener copies them into a Phase when each phase element closes. setLeague must
 * come before load, which dereferences league to build the URL.
 */
package app.connector;

import android.content.Context;
import android.sax.Element;
import android.sax.RootElement;
import android.util.Xml;

import app.cache.JsonCache;
import cz.meldaro.model.League;

import java.io.IOException;
import java.util.ArrayList;

import org.xml.sax.SAXException;

public final class PhaseLoader extends JsonCache {

	int id;
	String name;
	int phaseType;
	League league;
	

	public PhaseLoader(Context context) {
		super(context);
	}

	public final void load() {
		String url = "https://www.federation.example/xml/api/phases.php?json=0&competition="
				+ this.league.getId();

		this.openUrl(url);
	}

	public final ArrayList fetch() {
		RootElement root = new RootElement("phases");
		Element child = root.getChild("phase");
		Element phaseName = child.getChild("name");
		Element phaseId = child.getChild("id");
		Element phaseType = child.getChild("IDphaseType");
		ArrayList phases = new ArrayList();
		phaseName.setEndTextElementListener(new PhaseNameListener(this));
		phaseId.setEndTextElementListener(new PhaseIdListener(this));
		phaseType.setEndTextElementListener(new PhaseTypeListener(this));
		child.setEndElementListener(new PhaseEndListener(this, phases));
		try {
			// A parse error is only printed, so the returned list keeps the phases completed
			// before it.
			Xml.parse(this.getStream(), Xml.Encoding.UTF_8, root.getContentHandler());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		this.close();
		return phases;
	}

	public final void setLeague(League league) {
		this.league = league;
	}
}
